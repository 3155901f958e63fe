package duia.duiaapp.core.model;

/**
 * 智齿客服会话参数: how a customer-service chat is opened (SobotChatHelper.startChatWithInfo).
 * receptionMode: the SDK's init mode (1 robot only, 2 human only, 3 robot first, 4 human first; 0 none);
 * sobotType: 0 routes to the receptionist serverId, 1 to the skill set serverId;
 * phoneMsg / userName: the student shown to the service; classMsg: the class sent as a custom field;
 * classId: the class this chat belongs to (kept for the unread count).
 */
public class SobotInfo {

    private int receptionMode;
    private int sobotType;
    private String robotId;
    private String serverId;
    private String phoneMsg;
    private String userName;
    private String classMsg;
    private String classId;

    public int getReceptionMode() {
        return receptionMode;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public int getSobotType() {
        return sobotType;
    }

    public void setSobotType(int sobotType) {
        this.sobotType = sobotType;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPhoneMsg() {
        return phoneMsg;
    }

    public void setPhoneMsg(String phoneMsg) {
        this.phoneMsg = phoneMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassMsg() {
        return classMsg;
    }

    public void setClassMsg(String classMsg) {
        this.classMsg = classMsg;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public String toString() {
        return "SobotInfo{receptionMode=" + receptionMode + ", sobotType=" + sobotType + ", robotId=" + robotId
                + ", serverId=" + serverId + ", classId=" + classId + "}";
    }
}
