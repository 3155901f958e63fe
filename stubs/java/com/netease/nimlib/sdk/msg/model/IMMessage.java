// Stand-in for the NetEase NIM SDK (native code + vendor server): a received message (none arrive here).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {

    String getSessionId();

    String getFromAccount();

    SessionTypeEnum getSessionType();
}
