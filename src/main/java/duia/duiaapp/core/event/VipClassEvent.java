package duia.duiaapp.core.event;

/**
 * 打开VIP班级: sticky event that makes the main screen open the VIP class page of classId.
 */
public class VipClassEvent {

    private int classId;

    public VipClassEvent(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }
}
