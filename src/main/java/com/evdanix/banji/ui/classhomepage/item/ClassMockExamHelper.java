/*
 * Picks one mock exam from a list for the class home page, judged against
 * ServerTimeHelper.getServerTime. findCurrentExam tries these rules in order: an exam whose exam
 * window contains now, then exams whose class-time window contains now (the earliest class start
 * wins), then the next exam to start, and finally the last exam by start time. Both methods sort
 * the caller's list in place through Collections.sort, so the list's order changes after a call.
 */
package com.evdanix.banji.ui.classhomepage.item;

import com.evdanix.banji.entity.ClassMockExamsBean;

import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassMockExamHelper {


    /**
     * Returns null only for an empty list, and a null list throws at the first loop. Among
     * overlapping exam windows the first one in list order wins: with windows [100,200] and
     * [150,250] and now 180, the first is returned.
     */
    public static ClassMockExamsBean findCurrentExam(List<ClassMockExamsBean> mockExamList) {
        long time = ServerTimeHelper.getServerTime();
        for (ClassMockExamsBean bean : mockExamList) {
            if (time >= bean.getExamStartTime() && time <= bean.getExamEndTime()) {
                return bean;
            }
        }
        List<ClassMockExamsBean> possibleMockExamList = new ArrayList<ClassMockExamsBean>();
        for (ClassMockExamsBean bean : mockExamList) {
            // Entries with a classDate of 0 or an empty class start or end string are skipped, so
            // DateUtils.parseDateTimeAt only ever sees complete class times.
            if(bean.getClassDate()!=0&&CommonUtils.isStringNotEmpty(bean.getClassStartTime())&&CommonUtils.isStringNotEmpty(bean.getClassEndTime())){
                if (time >= DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassStartTime()) && time <= DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassEndTime())) {
                    possibleMockExamList.add(bean);
                }
            }
        }
        // Example: exams start at 100, 200 and 300 and now is 250 with no window matching. After
        // sorting, 300 is returned. With now at 400 no start is later, so the exam starting at
        // 300, the last after sorting, is returned.
        if (!CommonUtils.isListNotEmpty(possibleMockExamList)) {
            //当前时间之后最近的一场，没有则取最后一场
            Collections.sort(mockExamList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareExamStart((ClassMockExamsBean) o1, (ClassMockExamsBean) o2);
                }

                // Equal starts give 0, and Collections.sort is stable, so ties keep their input
                // order; otherwise Long.compareTo orders the starts ascending.
                public int compareExamStart(ClassMockExamsBean mock1, ClassMockExamsBean mock2) {
                    if (mock1.getExamStartTime() == mock2.getExamStartTime()) {
                        return 0;
                    } else {
                        return new Long(mock1.getExamStartTime()).compareTo(new Long(mock2.getExamStartTime()));
                    }
                }
            });
            for (ClassMockExamsBean bean : mockExamList) {
                if(time<bean.getExamStartTime()){
                    return bean;
                }
            }
            if(CommonUtils.isListNotEmpty(mockExamList)){
                return mockExamList.get(mockExamList.size()-1);
            }
            return null;
        } else {
            //按照开课时间正序排列
            Collections.sort(possibleMockExamList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareClassStart((ClassMockExamsBean) o1, (ClassMockExamsBean) o2);
                }

                // Class start instants are parsed again on every comparison. Ascending order puts
                // the earliest-starting class at index 0, which is what this branch returns.
                public int compareClassStart(ClassMockExamsBean mock1, ClassMockExamsBean mock2) {
                    if (DateUtils.parseDateTimeAt(mock1.getClassDate(), mock1.getClassStartTime()) == DateUtils.parseDateTimeAt(mock2.getClassDate(), mock2.getClassStartTime())) {
                        return 0;
                    } else {
                        return new Long(DateUtils.parseDateTimeAt(mock1.getClassDate(), mock1.getClassStartTime())).compareTo(new Long(DateUtils.parseDateTimeAt(mock2.getClassDate(), mock2.getClassStartTime())));
                    }
                }
            });

            return possibleMockExamList.get(0);
        }

    }



    /**
     * Sorts ascending by exam start in place and returns the same list object, not a copy.
     */
    public static List<ClassMockExamsBean> sortByExamStart(List<ClassMockExamsBean> mockExamList){
        Collections.sort(mockExamList, new Comparator() {//如果有多场考试则根据考试时间排序
            @Override
            public int compare(Object o1, Object o2) {
                return compareExamStart((ClassMockExamsBean) o1, (ClassMockExamsBean) o2);
            }

            public int compareExamStart(ClassMockExamsBean mock1, ClassMockExamsBean mock2) {
                if (mock1.getExamStartTime() == mock2.getExamStartTime()) {
                    return 0;
                } else {
                    return new Long(mock1.getExamStartTime()).compareTo(new Long(mock2.getExamStartTime()));
                }
            }
        });
        return mockExamList;

    }
}
