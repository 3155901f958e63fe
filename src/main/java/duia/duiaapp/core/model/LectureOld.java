package duia.duiaapp.core.model;

/**
 * A lecture row of the old version's Lecture table: video length ("hh:mm:ss") and size.
 */
public class LectureOld {
    private int id;
    private String videoLength;
    private String videoSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
