package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * EventBus event: the user tapped the new-user welfare picture; carries its Xiaoneng id.
 */
public class OnClickNewUserWelfareEvent {
    private final String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
