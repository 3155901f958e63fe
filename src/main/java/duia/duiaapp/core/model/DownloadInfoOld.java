/*
 * Plain holder for one download row of the earlier database: lecture, chapter and course ids,
 * title, source URL, saved file path and picture URL, each with a getter and setter.
 */
package duia.duiaapp.core.model;

/**
 * A download row of the old version's DownloadInfo table (only finished downloads are read).
 */
public class DownloadInfoOld {
    /**
     * There is no separate row id here; lectureId is an int, while Lesson keeps its lectureId as a
     * String, so matching the two needs a conversion.
     */
    private int lectureId;
    private String title;
    private int chapterId;
    private int courseId;
    private String downloadUrl;
    private String fileSavePath;
    private String pictureUrl;

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    /**
     * Stores the path as given; nothing here checks that the file still exists on disk.
     */
    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
