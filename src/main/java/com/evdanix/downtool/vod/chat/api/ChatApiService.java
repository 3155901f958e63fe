package com.evdanix.downtool.vod.chat.api;

import com.evdanix.downtool.vod.chat.model.ChatHistoryResult;
import com.evdanix.downtool.vod.chat.model.ChatPageRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Chat history of an on-demand (replay) room, one page per call.
 */
public interface ChatApiService {

    @POST("history")
    Call<ChatHistoryResult> getChatHistory(@Body ChatPageRequest request);
}
