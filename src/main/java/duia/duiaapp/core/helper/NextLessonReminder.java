/*
 * Builds an RxJava source that finds the next bought lesson to remind the user about. On subscribe
 * it queries the local greenDAO lesson table for lessons with state 0, buy 1 and a class date on
 * or after the start of today by server time. The matches are sorted by their combined date and
 * start time, and the first one becomes a TimeMangerEntity reminder card. The card is emitted with
 * onNext, or onComplete is called when nothing matches.
 */
package duia.duiaapp.core.helper;

import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取离当前时间最近的一堂已购课程
 */
public class NextLessonReminder {

    /**
     * Emits the earliest bought lesson with state 0 from the local database. It completes without
     * a value when no such lesson exists (RxJava 2 does not accept null).
     */
    public static io.reactivex.ObservableOnSubscribe<TimeMangerEntity> getNextLessonReminder() {
        return new io.reactivex.ObservableOnSubscribe<TimeMangerEntity>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<TimeMangerEntity> emitter) throws Exception {
                // Only the date is compared against the start of today, so a lesson earlier today
                // whose start time has already passed still matches the filter.
                long currentDate = DateUtils.getDayStartMillis(ServerTimeHelper.getServerTime());
                org.greenrobot.greendao.query.QueryBuilder<Lesson> lessonQueryBuilder = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder();
                lessonQueryBuilder.where(LessonDao.Properties.State.eq(0),
                        LessonDao.Properties.Buy.eq(1),
                        LessonDao.Properties.ClassDate.ge(currentDate));
                List<Lesson> lessonList = lessonQueryBuilder.list();
                if (CommonUtils.isListNotEmpty(lessonList)) {
                    // ClassDate alone does not order lessons within one day, so date and start
                    // time are combined into one timestamp; two lessons on the same day at 09:00
                    // and 14:00 sort by those times.
                    Collections.sort(lessonList, new Comparator<Lesson>() {
                        @Override
                        public int compare(Lesson o1, Lesson o2) {
                            long startTime1 = DateUtils.parseDateTimeAt(o1.getClassDate(), o1.getStartTime());
                            long startTime2 = DateUtils.parseDateTimeAt(o2.getClassDate(), o2.getStartTime());
                            return Long.compare(startTime1, startTime2);
                        }
                    });
                    Lesson lesson = lessonList.get(0);
                    // A null first element is handled like an empty result.
                    if (lesson == null) {
                        emitter.onComplete();
                    } else {
                        TimeMangerEntity timeBean = new TimeMangerEntity();
                        timeBean.setId(lesson.getId().toString());
                        // The card is typed 2 and labelled with fixed reminder and enter-classroom
                        // texts; the course name becomes its content.
                        timeBean.setType(2);
                        timeBean.setChapterName(lesson.getChapterName());
                        timeBean.setTitle("上课提醒");
                        timeBean.setContent(lesson.getCourseName());
                        // The visible time joins the lesson's start and end times with a hyphen.
                        timeBean.setShowTime(lesson.getStartTime() + "-" + lesson.getEndTime());
                        timeBean.setAction("进入教室");
                        // realTime holds the same combined start timestamp that the sort used.
                        timeBean.setRealTime(DateUtils.parseDateTimeAt(lesson.getClassDate(), lesson.getStartTime()));
                        emitter.onNext(timeBean);
                    }
                } else {
                    emitter.onComplete();
                }
            }
        };
    }
}
