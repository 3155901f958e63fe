/*
 * Carries the state of a student's three possible requests in one class: change of class, drop-out
 * and rebuild. Each request has an id, a numeric status code and a note text. Rebuild also carries
 * an order id and a new class number. The fields are independent. Nothing here checks that a
 * status is one of the codes in the class comment or ties the ids to the statuses.
 */
package duia.duiaapp.core.model;

/**
 * State of the student's change-class, drop-out and rebuild applications in one class (0 none,
 * 1 applied, 2 passed, 3 refused, 4 rebuild waiting for payment), with their ids and notes.
 */
public class StudentServiceStatusBean {
    private int classStudentChangeId;
    /**
     * Status codes follow the table in the class comment; a field that was never set reads 0, the
     * code for no request.
     */
    private int classStudentChangeStatus;
    /**
     * Note text that goes with the change status; null until set.
     */
    private String classStudentChangeView;
    private int classDropOutId;
    private int classDropOutStatus;
    private String classDropOutView;
    private int classRebuildId;
    private int classRebuildStatus;
    private String classRebuildView;
    /**
     * Order to be paid for a rebuild, which goes with rebuild status 4 in the class comment;
     * otherwise it holds whatever was set, 0 by default.
     */
    private int classRebuildOrderId;
    /**
     * A text class number, unlike the int ids above.
     */
    private String newClassNo;

    public int getClassStudentChangeId() {
        return classStudentChangeId;
    }

    public void setClassStudentChangeId(int classStudentChangeId) {
        this.classStudentChangeId = classStudentChangeId;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public void setClassStudentChangeStatus(int classStudentChangeStatus) {
        this.classStudentChangeStatus = classStudentChangeStatus;
    }

    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public void setClassStudentChangeView(String classStudentChangeView) {
        this.classStudentChangeView = classStudentChangeView;
    }

    public int getClassDropOutId() {
        return classDropOutId;
    }

    public void setClassDropOutId(int classDropOutId) {
        this.classDropOutId = classDropOutId;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public void setClassDropOutStatus(int classDropOutStatus) {
        this.classDropOutStatus = classDropOutStatus;
    }

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public void setClassDropOutView(String classDropOutView) {
        this.classDropOutView = classDropOutView;
    }

    public int getClassRebuildId() {
        return classRebuildId;
    }

    public void setClassRebuildId(int classRebuildId) {
        this.classRebuildId = classRebuildId;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public void setClassRebuildStatus(int classRebuildStatus) {
        this.classRebuildStatus = classRebuildStatus;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public void setClassRebuildView(String classRebuildView) {
        this.classRebuildView = classRebuildView;
    }

    public int getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    public void setClassRebuildOrderId(int classRebuildOrderId) {
        this.classRebuildOrderId = classRebuildOrderId;
    }

    public String getNewClassNo() {
        return newClassNo;
    }

    public void setNewClassNo(String newClassNo) {
        this.newClassNo = newClassNo;
    }
}
