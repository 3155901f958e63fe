// Stand-in for the Sobot customer-service chat SDK (vendor SDK, no registry serves it): the parameters of
// a chat session.
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {

    private String appkey;
    private int initModeType;
    private String robotCode;
    private int tranReceptionistFlag;
    private String receptionistId;
    private String skillSetId;
    private String tel;
    private String realname;
    private String uid;
    private Map<String, String> customInfo;
    private boolean showSatisfaction;
    private boolean useVoice = true;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setTranReceptionistFlag(int tranReceptionistFlag) {
        this.tranReceptionistFlag = tranReceptionistFlag;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }
}
