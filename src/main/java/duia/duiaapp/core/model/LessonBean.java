/*
 * Holds one scheduled lesson's fields in private state exposed through getters, plus a nested
 * holder for the attached lecture video. Only classId has a setter, so no other field changes
 * through this API once the object exists. Fields that are never filled keep Java defaults: 0 for
 * numbers, and null for strings and courseLecture.
 */
package duia.duiaapp.core.model;

/**
 * One lesson of a class schedule as the server sends it (getMyLessonList, getSitInOnLessons).
 * Lesson(LessonBean) turns it into the stored Lesson.
 */
public class LessonBean {

    /**
     * Declared long while classId, chapterId and the other numeric ids are int, so copying it into
     * an int truncates any value above Integer.MAX_VALUE.
     */
    private long id;//课程 id
    private int classId;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    /**
     * The day is a single long while startTime and endTime are separate strings, so a full start
     * or end moment needs both parts; nothing here combines or checks them.
     */
    private long classDate;//上课日期
    private String startTime;
    private String endTime;
    private int state;
    private int type;//课程类型
    private int playType;//播放类型
    private String videoId;
    private String lectureId;
    private String ccRoomId;
    private String ccDownLoadId;//CC下载视频Id
    private String ccPlaybackId;//CC点播VideoId
    private String liveRoomId;
    private String playPass;//视频授权码
    private String pptUrl;
    private int buy;//是否已购买
    private String useWork;
    private String saveWork;
    private String classType;
    private String classroomType;
    /**
     * The lesson and its courseLecture each carry their own videoLength string, and nothing here
     * keeps the two in step.
     */
    private String videoLength;
    private CourseLecture courseLecture;//讲义视频

    public long getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * The only mutator in the class, and it replaces the value with no range check.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public long getClassDate() {
        return classDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getPlayType() {
        return playType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public String getCcDownLoadId() {
        return ccDownLoadId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public int getBuy() {
        return buy;
    }

    public String getUseWork() {
        return useWork;
    }

    public String getSaveWork() {
        return saveWork;
    }

    public String getClassType() {
        return classType;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public String getVideoLength() {
        return videoLength;
    }

    /**
     * Returns null when the lesson was filled without a lecture, since the field has no default
     * object, so a chained call such as getCourseLecture().getVideoLength() needs a null check
     * first.
     */
    public CourseLecture getCourseLecture() {
        return courseLecture;
    }

    /**
     * The lecture video attached to a lesson.
     */
    public static class CourseLecture {

        /**
         * A String, while the outer playType is an int; no conversion between them happens here.
         */
        private String playerType;
        private String videoLength;

        public String getPlayerType() {
            return playerType;
        }

        public String getVideoLength() {
            return videoLength;
        }

    }
}
