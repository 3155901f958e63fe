/*
 * Records one downloaded text file, either a book or a lesson's courseware. It keeps the class and
 * course the file came from, its chapter, the download state, the source address and local path,
 * book details and reading progress. The full constructor takes only the stored columns. The three
 * Transient fields are not constructor arguments and start at null or 0 on every instance built
 * here, so code that needs them must set them after loading.
 */
package duia.duiaapp.core.model;

import org.greenrobot.greendao.annotation.Transient;

/**
 * Database entity for a downloaded text file: a book (downType 1) or a lesson's courseware
 * (downType 0). chapterNameSource, chapterId and onCheck are list state of the offline-cache
 * screen and are not stored.
 */
public class TextDownBean {

    private Long id;
    private int classId;
    private String classname;
    private int classtype;  // 班级类型 (-1 课件)
    private String classImg;
    /**
     * Holds a course id for courseware and a book id for books, so its meaning depends on
     * downType; read the two together.
     */
    private long courseId;  // 课程 id 或书 id
    private String courseName;
    private String chapterName;
    private int chapterOrder;  // 章节 id
    /**
     * States are plain ints and are not checked; a value outside the listed codes is stored as
     * given.
     */
    private int downState;  // 0 下载中 1 完成 5 旧版导入
    private int downType;  // 0 课件 1 书
    private String downUrl;
    private String filepath;
    private String title;
    private String coverUrl;
    private String chiefEditor;
    private String packId;
    /**
     * Both page counters start at 0 with the empty constructor and change only through their
     * setters.
     */
    private int maxReadPageNum;
    private int lastReadPageNum;

    @Transient
    private String chapterNameSource;  // 分组标题, 只在列表中使用
    /**
     * Separate from chapterOrder; holds whatever the list code sets, 0 otherwise.
     */
    @Transient
    private int chapterId;
    @Transient
    private int onCheck;  // 1 选中删除

    /**
     * Full constructor over the nineteen stored columns in declaration order; it leaves
     * chapterNameSource, chapterId and onCheck at their defaults.
     */
    public TextDownBean(Long id, int classId, String classname, int classtype, String classImg,
            long courseId, String courseName, String chapterName, int chapterOrder, int downState,
            int downType, String downUrl, String filepath, String title, String coverUrl,
            String chiefEditor, String packId, int maxReadPageNum, int lastReadPageNum) {
        this.id = id;
        this.classId = classId;
        this.classname = classname;
        this.classtype = classtype;
        this.classImg = classImg;
        this.courseId = courseId;
        this.courseName = courseName;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.downState = downState;
        this.downType = downType;
        this.downUrl = downUrl;
        this.filepath = filepath;
        this.title = title;
        this.coverUrl = coverUrl;
        this.chiefEditor = chiefEditor;
        this.packId = packId;
        this.maxReadPageNum = maxReadPageNum;
        this.lastReadPageNum = lastReadPageNum;
    }

    /**
     * The empty constructor gives null for every object field and 0 for every number, including
     * downState, so a fresh instance reads as still downloading until setDownState changes it.
     */
    public TextDownBean() {
    }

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

    public String getClassname() {
        return this.classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getClasstype() {
        return this.classtype;
    }

    public void setClasstype(int classtype) {
        this.classtype = classtype;
    }

    public String getClassImg() {
        return this.classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public int getDownState() {
        return this.downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getDownType() {
        return this.downType;
    }

    /**
     * Changing the type leaves courseId and the book fields as they were; nothing here clears or
     * checks them.
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChiefEditor() {
        return this.chiefEditor;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }

    public String getPackId() {
        return this.packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public int getMaxReadPageNum() {
        return this.maxReadPageNum;
    }

    public void setMaxReadPageNum(int maxReadPageNum) {
        this.maxReadPageNum = maxReadPageNum;
    }

    public int getLastReadPageNum() {
        return this.lastReadPageNum;
    }

    public void setLastReadPageNum(int lastReadPageNum) {
        this.lastReadPageNum = lastReadPageNum;
    }

    public String getChapterNameSource() {
        return this.chapterNameSource;
    }

    public void setChapterNameSource(String chapterNameSource) {
        this.chapterNameSource = chapterNameSource;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getOnCheck() {
        return this.onCheck;
    }

    /**
     * Sets the unstored selection flag; the value is lost when the row is read again from the
     * database.
     */
    public void setOnCheck(int onCheck) {
        this.onCheck = onCheck;
    }
}
