/*
 * Retrofit service declaring one form-encoded POST that sends a class type id and returns a
 * wrapped list of textbooks as an RxJava Observable.
 */
package com.evdanix.banji.textdown.api;

import duia.duiaapp.core.model.TextBookEntity;
import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BookApi {

    @POST("/classes/getOnlineBook")
    @FormUrlEncoded
    Observable<BaseModel<List<TextBookEntity>>> getOnlineBooks(@Field("classTypeId") long classTypeId);
}
