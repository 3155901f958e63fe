/*
 * Holds one video's watch record as plain fields, set through the full constructor or through the
 * empty constructor and the setters. It computes nothing itself. Relations between the numbers,
 * such as progress not passing maxProgress or videoLength, hold only if the code that fills it
 * keeps them.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for the watch progress of one lesson video. The server sends the same
 * fields as JSON when records are downloaded.
 */
public class VideoRecordingBean {

    /**
     * Boxed, so it may be null, unlike the int and long fields, which start at 0.
     */
    private Long classScheduleCourseId;  // 课程 id
    private int classId;
    private int studentId;
    /**
     * Stored as given; nothing here clamps it to 0..videoLength or compares it with maxProgress.
     */
    private int progress;  // 观看进度(秒)
    private int maxProgress;  // 最远进度(秒)
    private int videoLength;  // 视频时长(秒)
    private long updateTime;  // 更新时间(毫秒)
    /**
     * Starts false after the empty constructor; the setter and getter pass the flag through
     * unchanged.
     */
    private boolean needUpload;  // 待上传
    private String chapterName;
    private String courseName;
    /**
     * Any int is accepted; only the value 1 has a stated meaning.
     */
    private int isSitInOnLesson;  // 1 试听课
    private String classNo;  // 班号
    private String title;  // 班级名称

    /**
     * Arguments go to the fields of the same names, in order. classId, studentId, progress,
     * maxProgress and videoLength are five ints in a row, so swapping two of them compiles. It
     * then silently stores, say, a length of 3600 seconds as the progress.
     */
    public VideoRecordingBean(Long classScheduleCourseId, int classId, int studentId, int progress,
            int maxProgress, int videoLength, long updateTime, boolean needUpload,
            String chapterName, String courseName, int isSitInOnLesson, String classNo,
            String title) {
        this.classScheduleCourseId = classScheduleCourseId;
        this.classId = classId;
        this.studentId = studentId;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.videoLength = videoLength;
        this.updateTime = updateTime;
        this.needUpload = needUpload;
        this.chapterName = chapterName;
        this.courseName = courseName;
        this.isSitInOnLesson = isSitInOnLesson;
        this.classNo = classNo;
        this.title = title;
    }

    /**
     * Leaves the id and texts null, the numbers 0 and needUpload false, for filling through the
     * setters.
     */
    public VideoRecordingBean() {
    }

    public Long getClassScheduleCourseId() {
        return this.classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getClassId() {
        return this.classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return this.studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getVideoLength() {
        return this.videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Read through a get-prefixed getter rather than an is-prefixed one; it returns the stored
     * flag unchanged.
     */
    public boolean getNeedUpload() {
        return this.needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsSitInOnLesson() {
        return this.isSitInOnLesson;
    }

    public void setIsSitInOnLesson(int isSitInOnLesson) {
        this.isSitInOnLesson = isSitInOnLesson;
    }

    public String getClassNo() {
        return this.classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
