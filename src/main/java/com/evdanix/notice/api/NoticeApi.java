/*
 * Declares the notice HTTP endpoints for Retrofit: each method POSTs to a path relative to the
 * service's base URL and returns an Observable of BaseModel wrapping the payload, so nothing is
 * sent until subscribed. fetchNewPushMessages and checkIdsValidity send form-encoded fields, with
 * ids passed as one string.
 */
package com.evdanix.notice.api;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.model.TimestampEntity;
import com.evdanix.notice.utils.http.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeApi {

    /**
     * 获取时间戳
     */
    @POST("demoApp/getTimestamp")
    Observable<BaseModel<TimestampEntity>> fetchTimestamp();

    /**
     * 获取推送消息
     *
     * @param appType 客户端标识
     * @param skuId   sku标识
     * @param vipFlag 会员标识
     */
    @FormUrlEncoded
    @POST("appJpushMessage/getNewPushMessage")
    Observable<BaseModel<JpushMessageEntity>> fetchNewPushMessages(
            @Field("appType") int appType,
            @Field("skuId") int skuId,
            @Field("vipFlag") int vipFlag);



    /**
     * 检查id有效性
     */
    @FormUrlEncoded
    @POST("appJpushMessage/checkIdsValidity")
    Observable<BaseModel<Integer[]>> checkIdsValidity(
            @Field("ids") String ids);
}
