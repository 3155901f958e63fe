/*
 * Holds one download task as a flat row: the product and class it belongs to, the chapter and
 * course it sits in, its source (video id, room id or URL), its state and byte counts, and where
 * the file is stored. It has a full-field constructor, an empty one, and a getter and setter for
 * each field, with no checks or other logic.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for one download task (a lesson video, a CC replay or a courseware file).
 */
public class DownTaskEntity {

    /**
     * A boxed Long, so it can be null, for example after the empty constructor; unboxing a null id
     * throws NullPointerException.
     */
    private Long id;
    private int downType;  // 10 CC 回放 20 视频 99 文件
    private String skuId;
    private String skuName;
    /**
     * A String here, while Lesson keeps its class id as an int, so matching a task with its lesson
     * needs a conversion, e.g. "15" against 15.
     */
    private String classID;
    private String className;
    private String classImg;
    private int classArg1;  // 班级类型
    /**
     * A long, wider than the int chapterId and order fields beside it.
     */
    private long courseId;  // 课程 id
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    private String videoId;
    private String roomId;
    private String downUrl;
    private int status;  // 100 等待 200 下载中 300 暂停 400/12 完成
    /**
     * start and end together give progress; code that computes a percentage must guard against end
     * 0, e.g. start 5,242,880 of end 10,485,760 is 50%.
     */
    private long start;  // 已下载字节
    private long end;  // 总字节
    private String fileName;
    private String filePath;
    private String video_videoLength;  // 视频时长
    private String video_player_type;  // 视频播放类型

    /**
     * Takes every field in declaration order; many neighbouring parameters share a type (runs of
     * Strings and ints), so swapped arguments still compile and are stored without any error.
     */
    public DownTaskEntity(Long id, int downType, String skuId, String skuName, String classID,
            String className, String classImg, int classArg1, long courseId, int chapterId,
            String chapterName, int chapterOrder, String courseName, int courseOrder,
            String videoId, String roomId, String downUrl, int status, long start, long end,
            String fileName, String filePath, String video_videoLength, String video_player_type) {
        this.id = id;
        this.downType = downType;
        this.skuId = skuId;
        this.skuName = skuName;
        this.classID = classID;
        this.className = className;
        this.classImg = classImg;
        this.classArg1 = classArg1;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.courseName = courseName;
        this.courseOrder = courseOrder;
        this.videoId = videoId;
        this.roomId = roomId;
        this.downUrl = downUrl;
        this.status = status;
        this.start = start;
        this.end = end;
        this.fileName = fileName;
        this.filePath = filePath;
        this.video_videoLength = video_videoLength;
        this.video_player_type = video_player_type;
    }

    /**
     * Leaves ints 0 and references null; a status of 0 matches none of the codes in that field's
     * note.
     */
    public DownTaskEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDownType() {
        return this.downType;
    }

    /**
     * Any int is stored; codes outside the field note are not rejected.
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getClassID() {
        return this.classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return this.classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public int getClassArg1() {
        return this.classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Any int is accepted; nothing checks the value against the listed status codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return this.end;
    }

    /**
     * Not checked against start; a value below start is stored as given.
     */
    public void setEnd(long end) {
        this.end = end;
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
     * fileName and filePath are set separately, and nothing keeps them in step with each other or
     * with status.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideo_videoLength() {
        return this.video_videoLength;
    }

    /**
     * A String, so lengths must be parsed before they can be summed or compared.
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
}
