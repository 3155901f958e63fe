/*
 * Holds a chat history response, with its page items and a message, filled from JSON.
 */
package com.evdanix.downtool.vod.chat.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天历史记录对象
 */

public class ChatHistoryResult implements Serializable
{
    /**
     * Gson fills these private fields directly, which is why there are no setters.
     */
    private ArrayList<ChatPageRequest> items;
    private String message;

    public ArrayList<ChatPageRequest> getItems()
    {
        return items;
    }

    public String getMessage()
    {
        return message;
    }
}
