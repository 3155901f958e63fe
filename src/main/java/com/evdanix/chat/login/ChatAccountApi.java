package com.evdanix.chat.login;

import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * App server: the IM account of an app user (issued on the first request, the same one after).
 */
public interface ChatAccountApi {

    @GET("im/getImAccount")
    Observable<BaseModel<ChatAccount>> getImAccount(@Query("userId") int userId);
}
