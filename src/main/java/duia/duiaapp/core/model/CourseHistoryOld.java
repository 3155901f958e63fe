/*
 * Plain holder for one watch-history row of the earlier database: course, lecture and user ids
 * plus two progress values, each with a getter and setter.
 */
package duia.duiaapp.core.model;

/**
 * A watch-history row of the old version's CourseHistory table: progress, and the watched time in seconds (timeProgress).
 */
public class CourseHistoryOld {
    private int id;
    private int courseId;
    private int lectureId;
    /**
     * Both progress values are strings, so any arithmetic on them must parse them first and cope
     * with null or non-numeric text; for example, a timeProgress of "125" becomes 125 seconds only
     * after parsing.
     */
    private String progress;
    private String timeProgress;
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
