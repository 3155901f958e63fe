/*
 * Adds a page index to the room and vod ids of a chat request.
 */
package com.evdanix.downtool.vod.chat.model;

/**
 * 聊天分页聊天记录请求
 */

public class ChatPageRequest extends ChatRequestBase
{
    private int pageIndex;

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }
}
