/*
 * Orders open classes for display: in-progress first, then ready-to-start, then ended, with each
 * group sorted on its own and appended to a new list, so the input list keeps its order. The
 * in-progress and ready-to-start groups share one comparator that orders by start date, then by
 * HH:mm start time within the same date. The ended group's sort direction is chosen once, by
 * checking the first ended entry in input order against the start of the current server day.
 */
package duia.duiaapp.core.utils;

import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.model.OpenClassesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 公开课排序方式
 */
public class OpenClassSorter {

    /**
     * 按开课状态进行排序
     */
    public static List<OpenClassesEntity> sortByStateAndTime(List<OpenClassesEntity> list) {
        List<OpenClassesEntity> openClassList = new ArrayList<>();
        List<OpenClassesEntity> inProgressList = new ArrayList<>();
        List<OpenClassesEntity> readyBeginList = new ArrayList<>();
        List<OpenClassesEntity> endedList = new ArrayList<>();

        // Each entry goes into exactly one bucket by state; entries whose state is not 0, 1 or 2
        // match no case and are left out of the returned list.
        for (OpenClassesEntity openClassesEntity : list) {
            switch (openClassesEntity.getStates()) {
                case 0://准备开课
                    readyBeginList.add(openClassesEntity);
                    break;
                case 1://开课中
                    inProgressList.add(openClassesEntity);
                    break;
                case 2://已结课
                    endedList.add(openClassesEntity);
                    break;
            }
        }

        // 直播中和准备开课的排序规则一致
        Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity leftItem, OpenClassesEntity rightItem) {
                return compareByStartTime(leftItem, rightItem);
            }

            /**
             * 按开课时间升序排列：
             */
            public int compareByStartTime(OpenClassesEntity leftItem, OpenClassesEntity rightItem) {
                // When start dates tie, start times are compared in seconds, so 09:30 (34200)
                // sorts before 14:00 (50400) on the same day.
                if (leftItem.getStartDate() == rightItem.getStartDate()) {
                    int leftSecond = DateUtils.parseHhMmToSeconds(leftItem.getStartTime());
                    int rightSecond = DateUtils.parseHhMmToSeconds(rightItem.getStartTime());
                    return Integer.compare(leftSecond, rightSecond);
                } else {
                    return Long.compare(leftItem.getStartDate(), rightItem.getStartDate());
                }
            }
        };

        // The order of these appends sets the group order in the result: in-progress, then
        // ready-to-start, then ended.
        if (inProgressList.size() > 0) {
            Collections.sort(inProgressList, comparator);
            openClassList.addAll(inProgressList);
        }
        if (readyBeginList.size() > 0) {
            Collections.sort(readyBeginList, comparator);
            openClassList.addAll(readyBeginList);
        }
        if (endedList.size() > 0) {
            // This entry is read before sorting, so the flag below depends on whichever ended
            // entry came first in the input.
            OpenClassesEntity item = endedList.get(0);
            //判断是否只相差一天
            long difference = item.getStartDate() - DateUtils.getDayStartMillis(ServerTimeHelper.getServerTime());
            // True only when that start date is strictly after the start of the server day and
            // less than 24 hours past it; a start date equal to the day start gives a difference
            // of 0 and yields false.
            final boolean onlyADifference = difference > 0 && difference < TimeUnit.DAYS.toMillis(1);
            Collections.sort(endedList, new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity leftItem, OpenClassesEntity rightItem) {
                    return compareExpiredByStartTime(leftItem, rightItem);
                }

                /**
                 * 第一节课在今日之内时按开课时间升序排列，否则按开课时间降序排列
                 */
                public int compareExpiredByStartTime(OpenClassesEntity leftItem, OpenClassesEntity rightItem) {
                    if (leftItem.getStartDate() == rightItem.getStartDate()) {
                        // When the flag is false, left and right are swapped, which reverses the
                        // order to descending date and time; when it is true, this is the same
                        // ascending order as the shared comparator.
                        int leftSecond = DateUtils.parseHhMmToSeconds(onlyADifference ? leftItem.getStartTime() : rightItem.getStartTime());
                        int rightSecond = DateUtils.parseHhMmToSeconds(onlyADifference ? rightItem.getStartTime() : leftItem.getStartTime());
                        return Integer.compare(leftSecond, rightSecond);
                    } else {
                        return Long.compare(onlyADifference ? leftItem.getStartDate() : rightItem.getStartDate(), onlyADifference ? rightItem.getStartDate() : leftItem.getStartDate());
                    }
                }
            });
            openClassList.addAll(endedList);
        }

        return openClassList;
    }
}
