/*
 * Declares the Retrofit form-POST calls for a user's collected topics and replies. Each returns an
 * RxJava Observable, so no request is sent until something subscribes to it.
 */
package com.evdanix.community.api;

import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.community.entity.AnswerQuestionReplyBean;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The answer-question (bang) service, at AppEnvironment.getBangBaseUrl(): a user's collected topics
 * and replies, paged, in the kjb BaseModle envelope.
 */
public interface AnswerQuestionApi {

    /**
     * Pages by pageIndex and pageSize, and sends groupIds as one string. The list that comes back
     * can mix date header rows with item rows.
     */
    @FormUrlEncoded
    @POST("user/getCollects")
    Observable<BaseModle<List<AnswerQuestionCollectBean>>> getCollects(@Field("userId") String userId, @Field("pageSize") int pageSize,
                                                                       @Field("pageIndex") int pageIndex, @Field("groupIds") String groupIds);

    /**
     * Sends the same paging and group fields as getCollects, in the same order.
     */
    @FormUrlEncoded
    @POST("user/getReplies")
    Observable<BaseModle<List<AnswerQuestionReplyBean>>> getReplies(@Field("userId") String userId, @Field("pageSize") int pageSize,
                                                                    @Field("pageIndex") int pageIndex, @Field("groupIds") String groupIds);
}
