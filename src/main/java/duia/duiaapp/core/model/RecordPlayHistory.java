/*
 * Holds one play-history row. It has a full constructor, a no-argument constructor, and a setter
 * for every field, so all fields are mutable. _id is a boxed Long and may be null; the other
 * fields are primitives or strings defaulting to 0 or null.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for a play-history row of the old app version (imported once, then turned
 * into VideoRecordingBean records).
 */
public class RecordPlayHistory {

    private Long _id;
    private String vodId;  // 视频 id
    private int progress;
    /**
     * Stored as an int, which caps a millisecond count at 2147483647, about 24.8 days; anything
     * longer overflows.
     */
    private int duration;  // 已播放(毫秒)
    private int skuId;
    private String title;
    /**
     * With duration 30000 and fileSize 60000, half the video has played. Callers computing that
     * fraction must guard against fileSize 0, and nothing here keeps progress, duration and
     * fileSize consistent with one another.
     */
    private int fileSize;  // 视频总长(毫秒)
    private int classId;
    private long playTime;  // 播放时间
    private int userId;

    /**
     * Six of the arguments are int (progress, duration, skuId, fileSize, classId, userId), so
     * swapping any two of them compiles without complaint and stores wrong values.
     */
    public RecordPlayHistory(Long _id, String vodId, int progress, int duration, int skuId,
            String title, int fileSize, int classId, long playTime, int userId) {
        this._id = _id;
        this.vodId = vodId;
        this.progress = progress;
        this.duration = duration;
        this.skuId = skuId;
        this.title = title;
        this.fileSize = fileSize;
        this.classId = classId;
        this.playTime = playTime;
        this.userId = userId;
    }

    public RecordPlayHistory() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getVodId() {
        return this.vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSkuId() {
        return this.skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getClassId() {
        return this.classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
