/*
 * Caches the chat history of a vod in a local text file named after the vod id. save checks
 * whether that file already exists. If it does not, save loads the first page of history through
 * ChatHistoryTask and writes any non-empty result as JSON. An empty or failed load writes nothing,
 * so a later save tries again.
 */
package com.evdanix.downtool.vod.chat;

import android.content.Context;

import com.evdanix.downtool.vod.chat.history.BaseChatTask;
import com.evdanix.downtool.vod.chat.history.ChatHistoryTask;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.core.utils.AppUtils;

import java.io.File;
import java.util.List;

/**
 * 缓存聊天记录
 */

public class ChatCacheSaver
{
    private String roomId;
    private String vodId;
    private Context context;

    public ChatCacheSaver(Context context, String roomId, String vodId)
    {
        this.roomId = roomId;
        this.vodId = vodId;
        this.context = context;
    }

    public void save()
    {
        // One cache file per vod id, e.g. vod id abc gives duialiving/0/chatcache/abc.txt under
        // AppUtils.phonePath.
        final String path = AppUtils.phonePath+"duialiving"+ File.separator+0+"/chatcache/"+vodId + ".txt";
        // An existing cache file stops the request from being made at all.
        if (!AppUtils.isFileExists(path))
        {
            // The listener passes the room and vod ids to the task and receives its result.
            final ChatHistoryTask chatHistoryTask = new ChatHistoryTask(new BaseChatTask.ChatCacheListener()
            {
                @Override
                public String getVodId()
                {
                    return vodId;
                }

                @Override
                public String getRoomId()
                {

                    return roomId;
                }

                @Override
                public void onSuccess(Object result)
                {
                    // The result is expected to be a List; null or empty results leave no file.
                    if (result != null)
                    {
                        List list = (List) result;
                        if (list != null && list.size() > 0)
                        {
                            Gson gson = new Gson();
                            String json = !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list);
                            // The file is checked again because it may have been written while the
                            // request was in flight.
                            if(!AppUtils.isFileExists(path))
                            {
                                AppUtils.writeFile(path, json, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Object error, int code)
                {

                }
            },context);
            // Only the first page, page 0, is requested.
            chatHistoryTask.loadPage(0);
        }
    }
}
