/*
 * Holds the room id and vod id shared by chat requests and records, with plain getters and
 * setters. It is serialisable so subclasses can be passed or stored whole.
 */
package com.evdanix.downtool.vod.chat.model;

import java.io.Serializable;

/**
 * 聊天请求基类
 */

public abstract class ChatRequestBase implements Serializable
{
    protected String roomId;//直播间id
    protected String vodId;

    public String getRoomId()
    {
        return roomId;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public String getVodId()
    {
        return vodId;
    }

    public void setVodId(String vodId)
    {
        this.vodId = vodId;
    }

}
