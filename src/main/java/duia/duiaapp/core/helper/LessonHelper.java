/*
 * Reads VIP classes and lessons from the local database through the DAO session held by
 * DaoSessionHolder. Each lookup queries by Id and returns the first matching row, or null when
 * there is none. Both the class-type and lesson-type checks compare the classroom type with the
 * exact string "INTERVIEW_CLASS".
 */
package duia.duiaapp.core.helper;

import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.List;

public class LessonHelper {

    /**
     * An id of zero or below skips the query and returns null. When several rows share the id, the
     * first in list order wins.
     */
    public static VipClassEntity findVipClassById(int id) {
        VipClassEntity vipClassEntity = null;
        if (id > 0) {
            List<VipClassEntity> vipClassEntities = DaoSessionHolder.getInstance().getDaoSession()
                    .getVipClassEntityDao()
                    .queryBuilder()
                    .where(VipClassEntityDao.Properties.Id.eq(id))
                    .list();
            if (CommonUtils.isListNotEmpty(vipClassEntities)) {
                vipClassEntity = vipClassEntities.get(0);
            }
        }
        return vipClassEntity;
    }

    /**
     * Has no guard on lessonId, so the query runs for any value. An empty result gives null.
     */
    public static Lesson findLessonById(Long lessonId) {
        List<Lesson> lessons = DaoSessionHolder.getInstance().getDaoSession()
                .getLessonDao()
                .queryBuilder()
                .where(LessonDao.Properties.Id.eq(lessonId))
                .list();
        Lesson lesson = null;
        if (CommonUtils.isListNotEmpty(lessons)) {
            lesson = lessons.get(0);
        }
        return lesson;
    }

    /**
     * 面授班级类型
     *
     * @return 1 临时面授班，2 非临时面授班，0 非面授班级
     */
    public static int getInterviewClassType(VipClassEntity vipClassEntity) {
        // vipClassEntity must be non-null. The result is 0 for an empty classroom type, for any
        // other type string, or for a tempClass value other than 1 or 0. Example:
        // "INTERVIEW_CLASS" with tempClass 2 returns 0.
        int classType = 0;
        if (CommonUtils.isStringNotEmpty(vipClassEntity.getClassroomType())) {
            if (vipClassEntity.getClassroomType().equals("INTERVIEW_CLASS") && vipClassEntity.getTempClass() == 1) {
                classType = 1;
            } else if (vipClassEntity.getClassroomType().equals("INTERVIEW_CLASS") && vipClassEntity.getTempClass() == 0) {
                classType = 2;
            }
        }
        return classType;
    }

    /**
     * 判断是否是面试课程
     */
    public static boolean isInterviewLesson(Lesson lesson) {
        // A null lesson or an empty classroom type returns false instead of throwing.
        return lesson != null && CommonUtils.isStringNotEmpty(lesson.getClassroomType()) && lesson.getClassroomType().equals("INTERVIEW_CLASS");
    }
}
