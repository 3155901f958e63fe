/*
 * Requests one page of replay chat per loadPage call, using the room and vod ids the listener
 * gives at call time. The page's items or an error then reach the listener on the main thread.
 */
package com.evdanix.downtool.vod.chat.history;

import android.content.Context;

import com.evdanix.downtool.vod.chat.api.ChatApiFactory;
import com.evdanix.downtool.vod.chat.model.ChatHistoryResult;
import com.evdanix.downtool.vod.chat.model.ChatPageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the chat history of a replay page by page; a page's items go to the listener's onSuccess.
 */
public class ChatHistoryTask extends BaseChatTask {

    public ChatHistoryTask(ChatCacheListener listener, Context context) {
        super(listener, context);
    }

    public void loadPage(int pageIndex) {
        ChatPageRequest request = new ChatPageRequest();
        request.setRoomId(listener.getRoomId());
        request.setVodId(listener.getVodId());
        request.setPageIndex(pageIndex);
        // The call is enqueued asynchronously, so pages requested close together may answer in
        // either order.
        ChatApiFactory.createService("vodchat/").getChatHistory(request).enqueue(new Callback<ChatHistoryResult>() {
            @Override
            public void onResponse(Call<ChatHistoryResult> call, Response<ChatHistoryResult> response) {
                ChatHistoryResult result = response.body();
                if (response.isSuccessful() && result != null) {
                    deliverSuccess(result.getItems());
                } else {
                    // With a parsed body, the server's message is sent, otherwise the HTTP reason,
                    // always with the HTTP code.
                    deliverFailure(result != null ? result.getMessage() : response.message(), response.code());
                }
            }

            @Override
            public void onFailure(Call<ChatHistoryResult> call, Throwable t) {
                // Transport failures pass the Throwable itself with code -1, as there is no HTTP
                // code.
                deliverFailure(t, -1);
            }
        });
    }
}
