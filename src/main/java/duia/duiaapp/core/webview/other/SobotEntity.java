package duia.duiaapp.core.webview.other;

/**
 * Customer-service chat that a web page asks for: reception mode, robot id, the service key
 * (a receptionist id when keyType is 0, a skill group id when it is 1).
 */
public class SobotEntity {
    private int receptionMode;
    private String robotId;
    private String serviceKey;
    private int keyType;

    public int getReceptionMode() {
        return receptionMode;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }
}
