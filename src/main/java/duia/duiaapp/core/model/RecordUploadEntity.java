/*
 * Holds one lesson's watch-progress figures, with a getter and setter per field. Every field is a
 * primitive, so an unset field reads 0 rather than null.
 */
package duia.duiaapp.core.model;

/**
 * One watch-progress record of a class lesson as uploaded to the server (a JSON list of these).
 */
public class RecordUploadEntity {
    private int id;
    private int studentId;
    private int classId;
    private int classScheduleCourseId;
    /**
     * Nothing here enforces watchProgress <= maxProgress <= videoLength. Setting watchProgress to
     * 500 and then maxProgress to 300 is accepted as is.
     */
    private int watchProgress;
    private int maxProgress;
    private int videoLength;
    /**
     * An int, not a boolean, so any value is accepted; this class gives no meaning to particular
     * values.
     */
    private int isFinish;
    private int source;
    private int platform;
    /**
     * The only long field; every other value here is an int.
     */
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
