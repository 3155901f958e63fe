/*
 * Declares the Retrofit endpoints of the forum API: topics, replies, favourites, categories and
 * VIP SKUs. Paths are relative, so each one resolves against the base URL of the Retrofit instance
 * that creates this interface. Most endpoints are form-encoded POSTs returning a Call of
 * BaseModle, whose state ApiCallback checks. fetchMyTopics instead returns an RxJava Observable,
 * which needs an RxJava call adapter on that Retrofit instance. Upload endpoints are multipart:
 * scalar parameters go in the query string and the files go as body parts.
 */
package com.evdanix.duiba.kjb_lib.net;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.CategoryForTeacher;
import com.evdanix.duiba.kjb_lib.entity.CustomTopicBean;
import com.evdanix.duiba.kjb_lib.entity.MyCollect;
import com.evdanix.duiba.kjb_lib.entity.MyReply;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.entity.PostsContent;
import com.evdanix.duiba.kjb_lib.entity.Topic;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * The user id is sent under the form key "id", not "userId".
     */
    @FormUrlEncoded
    @POST("findVipSkusByUserId")
    Call<BaseModle<List<Integer>>> fetchVipSkuIds(@Field("id") String userId);

    /**
     * The ids are ints here but Strings on most other endpoints; form encoding sends both as their
     * text form.
     */
    @FormUrlEncoded
    @POST("getTopic")
    Call<BaseModle<PostsContent>> fetchTopicDetail(@Field("userId") int userId , @Field("topicId") int topicId);


    @FormUrlEncoded
    @POST("readOver")
    Call<BaseModle<Integer>> markTopicRead(@Field("userId") String userId , @Field("topicId") String topicId);


    @FormUrlEncoded
    @POST("upTopic")
    Call<BaseModle<Integer>> upvoteTopic(@Field("userId") String userId , @Field("topicId") String topicId
            , @Field("sources") String sources);


    /**
     * Paging values are Strings, so callers must format page size and index themselves.
     */
    @FormUrlEncoded
    @POST("getCustomTopicList")
    Call<BaseModle<CustomTopicBean>> fetchCustomTopics(@Field("userId") String userId , @Field("pageSize") String pageSize, @Field("pageIndex") String pageIndex,
                                                       @Field("bannerId") String bannerId);


    @FormUrlEncoded
    @POST("publishTopicNew")
    Call<BaseModle<Integer>> publishTopic(@Field("userId") String userId , @Field("topic") String topic, @Field("content") String content,
                                          @Field("categoryId") String categoryId, @Field("sources") String sources, @Field("groupId") String groupId,
                                          @Field("appType") String appType);


    /**
     * The Java parameter dicNameId is sent as sysDicnameId.
     */
    @FormUrlEncoded
    @POST("getTopicListForTeacher")
    Call<BaseModle<List<Topic>>> fetchTeacherTopics(@Field("userId") String userId , @Field("type") String type, @Field("pageSize") String pageSize,
                                                    @Field("pageIndex") String pageIndex, @Field("groupId") String groupId, @Field("dateYear") String dateYear,
                                                    @Field("sysDicnameId") String dicNameId, @Field("teacherId") String teacherId, @Field("category") String category);



    @FormUrlEncoded
    @POST("replyTopicNewSp")
    Call<BaseModle<Integer>> replyToTopic (@Field("userId") String userId , @Field("topicId") String topicId, @Field("message") String message,
                                           @Field("sources") String sources, @Field("replyType") String replyType, @Field("replyId") String replyId,
                                           @Field("floorNo") String floorNo, @Field("titleId") String titleId, @Field("titleOrder") String titleOrder,
                                           @Field("appType") String appType);

    /**
     * Same getMyTopicList path as fetchMyTopics, but here the caller supplies every form field as
     * a map, and Retrofit rejects a null map value.
     */
    @FormUrlEncoded
    @POST("getMyTopicList")
    Call<BaseModle<List<MyTopic>>> fetchMyTopicsByQuery(@FieldMap Map<String , String> query);


    /**
     * Each body map key becomes a part name, while the query map's entries go into the URL rather
     * than the multipart body.
     */
    @Multipart
    @POST("publishTopicPicsNew")
    Call<BaseModle<String>> publishTopicPictures(@QueryMap Map<String , String> query, @PartMap Map<String , RequestBody> body);


    /**
     * The part name embeds quotes so that the Content-Disposition header reads name="file";
     * filename="audio.wav", giving the server a file name Retrofit would not add on its own.
     */
    @Multipart
    @POST("publishTopicAudio")
    Call<BaseModle<Integer>> publishTopicAudio(@QueryMap Map<String , String> query, @Part("file\"; filename=\"audio.wav") RequestBody body);


    @FormUrlEncoded
    @POST("delCollect")
    Call<BaseModle<Integer>> deleteCollect(@Field("userId") String userId , @Field("topicId") String id);


    @FormUrlEncoded
    @POST("getReplaysList")
    Call<BaseModle<List<MyReply>>> fetchReplies(@FieldMap Map<String , String> query);


    @Multipart
    @POST("replyTopicPics")
    Call<BaseModle<Integer>> replyTopicPictures(@QueryMap Map<String , String> query, @PartMap Map<String , RequestBody> body);


    /**
     * Same part-name trick as publishTopicAudio, with audio.aac as the file name.
     */
    @Multipart
    @POST("replyTopicAudio")
    Call<BaseModle<Integer>> replyTopicAudio(@QueryMap Map<String , String> query, @Part("file\"; filename=\"audio.aac") RequestBody body);


    /**
     * The topic id travels under the key "topic" here, whereas deleteCollect sends it as
     * "topicId".
     */
    @FormUrlEncoded
    @POST("setFavorite")
    Call<BaseModle<Integer>> setFavorite(@Field("userId") String userId , @Field("topic") String topic);


    @FormUrlEncoded
    @POST("getCollectList")
    Call<BaseModle<List<MyCollect>>> fetchCollects(@FieldMap Map<String , String> query);


    @FormUrlEncoded
    @POST("findCategory")
    Call<BaseModle<List<CategoryAppType>>> fetchCategories(@Field("skuId") String skuId , @Field("appType") String appType);


    @FormUrlEncoded
    @POST("getMyTopicCount")
    Call<BaseModle<Integer>> fetchMyTopicCount(@FieldMap Map <String , String> query);


    @FormUrlEncoded
    @POST("cancelAllReply")
    Call<BaseModle<Integer>> cancelAllReplies(@FieldMap Map<String , String> query);


    @FormUrlEncoded
    @POST("getBannerTopicList")
    Call<BaseModle<List<Topic>>> fetchBannerTopics(@FieldMap Map<String , String> query);


    @FormUrlEncoded
    @POST("findCategoryForTeacher")
    Call<BaseModle<CategoryForTeacher>> fetchTeacherCategories(@FieldMap Map<String , String> query);


    /**
     * Same path as fetchMyTopicsByQuery; here paging is int and the group key is "groupIds".
     */
    @FormUrlEncoded
    @POST("getMyTopicList")
    Observable<BaseModle<List<MyTopic>>> fetchMyTopics(@Field("userId") String userId , @Field("pageSize") int pageSize,
                                              @Field("pageIndex") int pageIndex, @Field("groupIds") String groupIds);
}
