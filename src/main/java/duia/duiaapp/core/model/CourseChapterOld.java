/*
 * Plain holder for one chapter row of the earlier database (id, name, order and course id), each
 * with a getter and setter.
 */
package duia.duiaapp.core.model;

/**
 * A chapter row of the old version's CourseChapter table (duiaApp.db).
 */
public class CourseChapterOld {
    private int id;
    private String chapterName;
    /**
     * Stored as read; nothing in this class sorts chapters by it or checks for duplicate orders.
     */
    private int chapterOrder;
    private int courseId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
