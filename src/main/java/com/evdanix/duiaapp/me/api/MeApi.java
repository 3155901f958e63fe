/*
 * Declares the Retrofit endpoints for the "me" section: message state, topic and collection lists,
 * red-point flags, forum counts, reply counts, and QR-code login token checks. Each method returns
 * an RxJava Observable, so a request runs only when it is subscribed to. Most results come wrapped
 * in BaseModel; the three QR-code endpoints return ScanQREntity directly. All endpoints are POSTs
 * with form fields, except getRedPointIsShow, which sends its arguments as URL query parameters.
 */
package com.evdanix.duiaapp.me.api;

import com.evdanix.duiaapp.me.bean.BBSCount;
import com.evdanix.duiaapp.me.bean.MyCollect;
import com.evdanix.duiaapp.me.bean.RedPointIsShow;
import com.evdanix.duiaapp.me.bean.ScanQREntity;

import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @功能简述 我的模块接口
 */

public interface MeApi {
    /**
     * The type field selects which message state the server reports, and the result comes back as
     * a raw String inside BaseModel.
     */
    @FormUrlEncoded
    @POST("classes/getMessageState")
    Observable<BaseModel<String>> getMessageState(@Field("userId") int userId,@Field("type") int type);

    /**
     * Paged query: pageSize and pageIndex choose the slice, and groupIds is passed as a single
     * string field.
     */
    @FormUrlEncoded
    @POST("getMyTopicList")
    Observable<BaseModel<List<MyCollect>>> getMyTopicList(@Field("userId") int userId, @Field("pageSize") int pageSize,
                                                 @Field("pageIndex") int pageIndex, @Field("groupIds") String groupIds);

    /**
     * Takes the same parameters as getMyTopicList and returns the same MyCollect list type, but
     * from the collection endpoint.
     */
    @FormUrlEncoded
    @POST("getCollectList")
    Observable<BaseModel<List<MyCollect>>> getCollectList(@Field("userId") int userId, @Field("pageSize") int pageSize,
                                                 @Field("pageIndex") int pageIndex, @Field("groupIds") String groupIds);
    /**
     * 获取红点显示状态
     */
    @POST("order/isShow")
    Observable<BaseModel<RedPointIsShow>> getRedPointIsShow(@Query("userId") int userId,@Query("ua") int ua);
    /**
     * 查询论坛计数
     */
    @FormUrlEncoded
    @POST("duiaBbs/count/c-trc")
    Observable<BaseModel<BBSCount>> getBbsCount(@Field("uid") long uid, @Field("ut") int ut);

    /**
     * 获取问答红点
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsQuestionAnswer/c-ad")
    Observable<BaseModel<RedPointIsShow.PostsBean>> getBbsAnswerPosts(@Field("uid") int uid);

    /**
     * Sends both a single groupId and a groupIds string, and pages with index rather than
     * pageIndex, so callers must fill each field separately.
     */
    @FormUrlEncoded
    @POST("getKJBReplayMeCount")
    Observable<BaseModel<String>> getReplayMeCount(@Field("userId") int userId, @Field("groupId") int groupId, @Field("pageSize") int pageSize, @Field("index") int index, @Field("groupIds") String groupIds);

    /**
     * 扫描二维码，token验证有效性接口
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("thr/qr-c-l")
    Observable<ScanQREntity> checkQrCode(@Field("tk") String token);

    /**
     * 取消登录接口
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("thr/qr-c-cl")
    Observable<ScanQREntity> cancelQrCode(@Field("tk") String token);

    /**
     * 扫描二维码确定登录接口
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("thr/qr-sc")
    Observable<ScanQREntity> scanQrCode(@Field("tk") String token,@Field("ud") int userid);
}
