/*
 * Holds one lesson as a flat record: its place in the schedule (class, chapter, course and their
 * orders), date and times, live or replay state, the ids of its video, lecture and rooms, purchase
 * and homework values, video lengths and download state. Three constructors fill it: one copies
 * the server bean, one takes every field in declaration order, and one leaves the defaults.
 * Getters and setters perform no checks.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for one lesson of a class schedule. It is built from the server's
 * LessonBean (or from an old-brand lesson) and stored by LessonDao; down_state, fileName and
 * filePath carry the lesson's download task state.
 */
public class Lesson {

    /**
     * Boxed Long, so it is null after the empty constructor; unboxing it then throws
     * NullPointerException.
     */
    private Long id;
    /**
     * An int here but a String (classID) in DownTaskEntity, so matching a lesson with its download
     * task needs a conversion.
     */
    private int classId;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    /**
     * Holds only the date; the time of day is kept as text in startTime and endTime, so an instant
     * needs both, e.g. "19:30" adds 19×3,600,000 + 30×60,000 = 70,200,000 ms to classDate.
     */
    private long classDate;  // 上课日期 (当天 0 点毫秒)
    private String startTime;  // 开始时刻 HH:mm
    private String endTime;  // 结束时刻 HH:mm
    private int state;  // 0 未开始 1 直播中 2 已结束
    private int type;  // 1 CC 2 微吼 99 录播
    private int playType;  // 1 直播 2 录播 3 视频
    private String videoId;
    /**
     * A String, while the old download rows hold lectureId as an int, so matching them needs a
     * conversion, such as 123 against "123".
     */
    private String lectureId;
    private String ccRoomId;
    private String ccDownLoadId;
    private String ccPlaybackId;
    private String liveRoomId;
    private String playPass;
    private String pptUrl;
    private int buy;  // 1 已购买
    private String useWork;
    private String saveWork;
    private String classType;
    private String classroomType;
    /**
     * The two length fields use different formats, as their notes say, so they can't be compared
     * directly; e.g. "01:30:00" here corresponds to 90 minutes.
     */
    private String videoLength;  // 视频时长 HH:mm:ss
    private String video_videoLength;  // 讲义视频时长(分钟)
    private String video_player_type;  // 讲义视频播放类型
    private int down_state;  // 下载状态
    private String fileName;
    private String filePath;

    /**
     * Builds a lesson from the server's bean. The lecture's video length and player type go to
     * video_videoLength and video_player_type; the download columns start empty.
     */
    public Lesson(LessonBean bean) {
        // The bean must not be null, because its getters are called without a check.
        this.id = bean.getId();
        this.classId = bean.getClassId();
        this.chapterId = bean.getChapterId();
        this.chapterName = bean.getChapterName();
        this.chapterOrder = bean.getChapterOrder();
        this.courseName = bean.getCourseName();
        this.courseOrder = bean.getCourseOrder();
        this.classDate = bean.getClassDate();
        this.startTime = bean.getStartTime();
        this.endTime = bean.getEndTime();
        // state, type and playType are copied unchecked, so a bean code outside the field notes is
        // stored unchanged.
        this.state = bean.getState();
        this.type = bean.getType();
        this.playType = bean.getPlayType();
        this.videoId = bean.getVideoId();
        this.lectureId = bean.getLectureId();
        this.ccRoomId = bean.getCcRoomId();
        this.ccDownLoadId = bean.getCcDownLoadId();
        this.ccPlaybackId = bean.getCcPlaybackId();
        this.liveRoomId = bean.getLiveRoomId();
        this.playPass = bean.getPlayPass();
        this.pptUrl = bean.getPptUrl();
        this.buy = bean.getBuy();
        this.useWork = bean.getUseWork();
        this.saveWork = bean.getSaveWork();
        this.classType = bean.getClassType();
        this.classroomType = bean.getClassroomType();
        // Taken from the bean itself, not from its course lecture, so it is set even when the
        // lecture is missing.
        this.videoLength = bean.getVideoLength();
        // Without a course lecture, both lecture fields stay null rather than empty strings, so
        // readers must handle null.
        if (bean.getCourseLecture() != null) {
            this.video_videoLength = bean.getCourseLecture().getVideoLength();
            this.video_player_type = bean.getCourseLecture().getPlayerType();
        }
    }

    /**
     * Takes every field in declaration order, download columns included; neighbouring parameters
     * of the same type (runs of Strings and ints) swap silently if passed in the wrong order.
     */
    public Lesson(Long id, int classId, int chapterId, String chapterName, int chapterOrder,
            String courseName, int courseOrder, long classDate, String startTime, String endTime,
            int state, int type, int playType, String videoId, String lectureId, String ccRoomId,
            String ccDownLoadId, String ccPlaybackId, String liveRoomId, String playPass,
            String pptUrl, int buy, String useWork, String saveWork, String classType,
            String classroomType, String videoLength, String video_videoLength,
            String video_player_type, int down_state, String fileName, String filePath) {
        // Stores each argument as given, with no null checks or defaults, so the lesson holds
        // exactly the values that were passed.
        this.id = id;
        this.classId = classId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.courseName = courseName;
        this.courseOrder = courseOrder;
        this.classDate = classDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
        this.type = type;
        this.playType = playType;
        this.videoId = videoId;
        this.lectureId = lectureId;
        this.ccRoomId = ccRoomId;
        this.ccDownLoadId = ccDownLoadId;
        this.ccPlaybackId = ccPlaybackId;
        this.liveRoomId = liveRoomId;
        this.playPass = playPass;
        this.pptUrl = pptUrl;
        this.buy = buy;
        this.useWork = useWork;
        this.saveWork = saveWork;
        this.classType = classType;
        this.classroomType = classroomType;
        this.videoLength = videoLength;
        this.video_videoLength = video_videoLength;
        this.video_player_type = video_player_type;
        this.down_state = down_state;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    /**
     * Leaves ints 0 and references null: state then reads as 0 per its note, while a type or
     * playType of 0 matches none of their listed codes.
     */
    public Lesson() {
    }

    /**
     * Null for a lesson built by the empty constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return this.classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return this.chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return this.courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public long getClassDate() {
        return this.classDate;
    }

    /**
     * Not normalized: a value that is not midnight is stored as given.
     */
    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Any int is stored; nothing limits the value to the codes in the field note.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Works like setState: values outside the listed codes are accepted.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getPlayType() {
        return this.playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLectureId() {
        return this.lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getCcRoomId() {
        return this.ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getCcDownLoadId() {
        return this.ccDownLoadId;
    }

    public void setCcDownLoadId(String ccDownLoadId) {
        this.ccDownLoadId = ccDownLoadId;
    }

    public String getCcPlaybackId() {
        return this.ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getLiveRoomId() {
        return this.liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getPlayPass() {
        return this.playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getPptUrl() {
        return this.pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public int getBuy() {
        return this.buy;
    }

    /**
     * Accepts any int; only the value noted on the field has a stated meaning.
     */
    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getUseWork() {
        return this.useWork;
    }

    public void setUseWork(String useWork) {
        this.useWork = useWork;
    }

    public String getSaveWork() {
        return this.saveWork;
    }

    public void setSaveWork(String saveWork) {
        this.saveWork = saveWork;
    }

    public String getClassType() {
        return this.classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassroomType() {
        return this.classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public String getVideoLength() {
        return this.videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideo_videoLength() {
        return this.video_videoLength;
    }

    /**
     * Replaces whatever the bean constructor copied from the course lecture; null is allowed.
     */
    public void setVideo_videoLength(String video_videoLength) {
        this.video_videoLength = video_videoLength;
    }

    public String getVideo_player_type() {
        return this.video_player_type;
    }

    public void setVideo_player_type(String video_player_type) {
        this.video_player_type = video_player_type;
    }

    public int getDown_state() {
        return this.down_state;
    }

    /**
     * Apart from the full constructor, this is the only way down_state changes; the bean
     * constructor never sets it.
     */
    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * fileName and filePath are set separately; nothing keeps them in step with each other or with
     * down_state.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
