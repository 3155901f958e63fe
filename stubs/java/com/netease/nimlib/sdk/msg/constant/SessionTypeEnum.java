// Stand-in for the NetEase NIM SDK (native code + vendor server): session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
