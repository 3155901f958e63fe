/*
 * Declares the Retrofit calls of the class community service: forum home data, topic lists,
 * actions on one topic, publishing, the user's own lists and class questions. Each method returns
 * an RxJava Observable that sends its request only when subscribed, and the payload comes back
 * inside BaseModel. Several paths have a second method that adds a childBbsId field. Topic lists
 * page in one of two ways: by the last id already loaded plus a count, or by a page number plus a
 * count.
 */
package com.evdanix.community.api;

import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.entity.NoticeBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.entity.ReplyMeBean;

import java.util.List;
import java.util.Map;

import duia.duiaapp.core.net.BaseModel;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The class community (forum) service, at AppEnvironment.getClassBbsBaseUrl(). Every call is a form
 * POST answered in the BaseModel envelope; the publishing calls are multipart (fields plus images).
 */
public interface CommunityApi {

    // ---- forum home ----

    @FormUrlEncoded
    @POST("bbs/getClassBbs")
    Observable<BaseModel<ClassbbsInfoBean>> getClassBbs(@Field("classId") long classId, @Field("userId") long userId,
                                                        @Field("userType") int userType);

    /**
     * Returns the sub-forums of forum bbsId as a list, each with its id, name and question count.
     */
    @FormUrlEncoded
    @POST("bbs/getChildsBbs")
    Observable<BaseModel<List<ChildsbbsInfoBean>>> getChildsBbs(@Field("bbsId") long bbsId, @Field("userId") long userId,
                                                               @Field("userType") int userType);

    /**
     * Pages by lastTopicId and count rather than by page number. This form carries no childBbsId,
     * unlike the overload below.
     */
    @FormUrlEncoded
    @POST("bbs/getHomePageTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getHomePageTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                     @Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                     @Field("userType") int userType);

    /**
     * Same path and fields as the overload above, plus childBbsId. Java picks this overload by its
     * six arguments, so swapping two long arguments at a call site still compiles and sends the
     * wrong ids.
     */
    @FormUrlEncoded
    @POST("bbs/getHomePageTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getHomePageTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                     @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                     @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Returns one NoticeBean. classType is a long while skuId is an int, so each must be passed in
     * its own slot.
     */
    @FormUrlEncoded
    @POST("bbs/getNotice")
    Observable<BaseModel<NoticeBean>> getNotice(@Field("skuId") int skuId, @Field("classType") long classType,
                                                @Field("classId") long classId, @Field("userId") long userId);

    /**
     * The payload is a bare String inside BaseModel. type and noticeId are sent next to userId and
     * classId.
     */
    @FormUrlEncoded
    @POST("bbs/getBbsConfig")
    Observable<BaseModel<String>> getBbsConfig(@Field("userId") long userId, @Field("type") int type,
                                               @Field("noticeId") long noticeId, @Field("classId") long classId);

    /**
     * Returns a single advert, an image and a link, for one ad position of a class.
     */
    @FormUrlEncoded
    @POST("bbs/getAd")
    Observable<BaseModel<ADBean>> getAd(@Field("skuId") int skuId, @Field("adPosition") int adPosition,
                                        @Field("classType") long classType, @Field("classId") long classId);

    // ---- topic lists ----

    @FormUrlEncoded
    @POST("topic/getTopTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getTopTopics(@Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                @Field("userType") int userType);

    /**
     * Posts to the same path as getTopTopics with a childBbsId field added after bbsId.
     */
    @FormUrlEncoded
    @POST("topic/getTopTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getClassTopTopics(@Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                     @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by lastTopicId and count, and always sends childBbsId, because this path has no method
     * without it.
     */
    @FormUrlEncoded
    @POST("topic/getHomeTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getHomeTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                 @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                 @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by lastTopicId and count like getHomePageTopics. getClassChoiceTopics posts to the
     * same path with childBbsId added.
     */
    @FormUrlEncoded
    @POST("topic/getChoiceTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getChoiceTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                   @Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                   @Field("userType") int userType);

    /**
     * The childBbsId variant of getChoiceTopics, with childBbsId placed right after bbsId.
     */
    @FormUrlEncoded
    @POST("topic/getChoiceTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getClassChoiceTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                        @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                        @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by page number and count, unlike the lastTopicId lists above.
     */
    @FormUrlEncoded
    @POST("topic/getWatchTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getWatchTopics(@Field("page") int page, @Field("count") int count,
                                                                  @Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                  @Field("userType") int userType);

    /**
     * Overload of the method above with childBbsId added. At the call site only the argument count
     * tells the two apart.
     */
    @FormUrlEncoded
    @POST("topic/getWatchTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getWatchTopics(@Field("page") int page, @Field("count") int count,
                                                                  @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                  @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by lastTopicId and count. Its childBbsId variant is the separately named method below.
     */
    @FormUrlEncoded
    @POST("topic/getQuestionAnswerTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getQuestionAnswerTopics(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                           @Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                           @Field("userType") int userType);

    /**
     * Same path as getQuestionAnswerTopics with childBbsId added after bbsId.
     */
    @FormUrlEncoded
    @POST("topic/getQuestionAnswerTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getQuestionAnswerTopicsWithChildBbs(@Field("lastTopicId") long lastTopicId, @Field("count") int count,
                                                                                     @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                                     @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by page number and count, like getWatchTopics.
     */
    @FormUrlEncoded
    @POST("topic/getSolutionTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getSolutionTopics(@Field("page") int page, @Field("count") int count,
                                                                     @Field("bbsId") long bbsId, @Field("userId") long userId,
                                                                     @Field("userType") int userType);

    /**
     * Same path as getSolutionTopics with childBbsId added after bbsId.
     */
    @FormUrlEncoded
    @POST("topic/getSolutionTopics")
    Observable<BaseModel<List<HomePageTopicsBean>>> getSolutionTopicsWithChildBbs(@Field("page") int page, @Field("count") int count,
                                                                               @Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId,
                                                                               @Field("userId") long userId, @Field("userType") int userType);

    // ---- one topic ----

    @FormUrlEncoded
    @POST("topic/getTopicDetail")
    Observable<BaseModel<HomePageTopicsBean>> getTopicDetail(@Field("topicId") long topicId, @Field("userId") long userId,
                                                             @Field("userType") int userType);

    /**
     * Unlike the topic/ calls, this one sits under question/, takes classId instead of bbsId and
     * types topicId as int. A caller holding a long topic id therefore needs an explicit cast.
     */
    @FormUrlEncoded
    @POST("question/getHomePageTopic")
    Observable<BaseModel<HomePageTopicsBean>> getHomePageTopic(@Field("classId") long classId, @Field("userId") long userId,
                                                               @Field("topicId") int topicId);

    /**
     * Sends topicId, userId and userType. cancelCollect below sends the same three fields to the
     * reverse path.
     */
    @FormUrlEncoded
    @POST("topic/collect")
    Observable<BaseModel<String>> collect(@Field("topicId") long topicId, @Field("userId") long userId,
                                          @Field("userType") int userType);

    /**
     * Takes the same three fields as collect.
     */
    @FormUrlEncoded
    @POST("topic/cancelCollect")
    Observable<BaseModel<String>> cancelCollect(@Field("topicId") long topicId, @Field("userId") long userId,
                                                @Field("userType") int userType);

    /**
     * Takes the same three fields as collect and answers with a bare String.
     */
    @FormUrlEncoded
    @POST("topic/favour")
    Observable<BaseModel<String>> favour(@Field("topicId") long topicId, @Field("userId") long userId,
                                         @Field("userType") int userType);

    /**
     * The only action on a topic whose payload is an Integer rather than a String. It also sends
     * bbsId.
     */
    @FormUrlEncoded
    @POST("topic/sameQuestion")
    Observable<BaseModel<Integer>> markSameQuestion(@Field("topicId") long topicId, @Field("userId") long userId,
                                              @Field("bbsId") long bbsId, @Field("userType") int userType);

    @FormUrlEncoded
    @POST("topic/postComment")
    Observable<BaseModel<String>> postComment(@Field("topicId") long topicId, @Field("replyId") long replyId,
                                              @Field("userId") long userId, @Field("userType") int userType,
                                              @Field("source") String source, @Field("content") String content,
                                              @Field("bbsId") long bbsId);

    /** Deletes a topic (post or question) of its creator. */
    @FormUrlEncoded
    @POST("topic/postCollect")
    Observable<BaseModel<String>> deleteTopic(@Field("topicId") long topicId, @Field("userId") long userId,
                                              @Field("userType") int userType);

    /** Opens the discussion of a topic (teacher). */
    @FormUrlEncoded
    @POST("topic/postFavour")
    Observable<BaseModel<String>> openDiscussion(@Field("topicId") long topicId, @Field("userId") long userId,
                                             @Field("userType") int userType);

    /** Closes the discussion of a topic (teacher). */
    @FormUrlEncoded
    @POST("topic/fetchFavourStatus")
    Observable<BaseModel<String>> closeDiscussion(@Field("topicId") long topicId, @Field("userId") long userId,
                                                    @Field("userType") int userType);

    /** Deletes the last follow-up question of a topic. */
    @FormUrlEncoded
    @POST("topic/reloadDetail")
    Observable<BaseModel<String>> deleteAddedQuestion(@Field("bbsId") long bbsId, @Field("questionId") long questionId,
                                               @Field("userId") long userId, @Field("userType") int userType);

    // ---- publishing (multipart: fields + images) ----

    @Multipart
    @POST("publish/publishPost")
    Observable<BaseModel<String>> publishPost(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    @Multipart
    @POST("publish/editPost")
    Observable<BaseModel<String>> editPost(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    /**
     * Same multipart shape as publishPost: named text parts plus the list of image parts.
     */
    @Multipart
    @POST("publish/postQuestion")
    Observable<BaseModel<String>> postQuestion(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    /**
     * Same multipart shape as postQuestion, on its own path.
     */
    @Multipart
    @POST("publish/postQuestionClosely")
    Observable<BaseModel<String>> postQuestionClosely(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    /**
     * Same multipart shape as the publishing calls above.
     */
    @Multipart
    @POST("publish/editQuestion")
    Observable<BaseModel<String>> editQuestion(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    /**
     * Same multipart shape as editQuestion, on its own path.
     */
    @Multipart
    @POST("publish/editQuestionClosely")
    Observable<BaseModel<String>> editQuestionClosely(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    /**
     * Same multipart shape as the other publishing calls, answered with a String payload.
     */
    @Multipart
    @POST("publish/postAnswer")
    Observable<BaseModel<String>> postAnswer(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    // ---- my lists ----

    @FormUrlEncoded
    @POST("my/getCollectList")
    Observable<BaseModel<List<CollectBean>>> getCollectList(@Field("page") int page, @Field("count") int count,
                                                            @Field("userId") long userId, @Field("userType") int userType);

    /**
     * Pages by lastId and count, unlike getCollectList above, which pages by page number. It also
     * sends a type field next to userType.
     */
    @FormUrlEncoded
    @POST("my/getMyPosts")
    Observable<BaseModel<List<MyPostBean>>> getMyPosts(@Field("lastId") long lastId, @Field("count") int count,
                                                       @Field("userId") long userId, @Field("userType") int userType,
                                                       @Field("type") int type);

    /**
     * Sends no userType, unlike getMyPosts. In this method count comes after userId in the
     * argument order.
     */
    @FormUrlEncoded
    @POST("my/getMySameQuestions")
    Observable<BaseModel<List<MySameQuestionBean>>> getMySameQuestions(@Field("lastId") long lastId, @Field("userId") long userId,
                                                                       @Field("count") int count);

    /**
     * Arguments are in the order lastId, userId, count, type. count and type are both ints, so
     * swapping them still compiles.
     */
    @FormUrlEncoded
    @POST("my/getMyReplies")
    Observable<BaseModel<List<MyReplyBean>>> getMyReplies(@Field("lastId") long lastId, @Field("userId") long userId,
                                                          @Field("count") int count, @Field("type") int type);

    /**
     * Same argument order and types as getMyReplies.
     */
    @FormUrlEncoded
    @POST("my/getReplyMes")
    Observable<BaseModel<List<ReplyMeBean>>> getReplyMes(@Field("lastId") long lastId, @Field("userId") long userId,
                                                         @Field("count") int count, @Field("type") int type);

    /**
     * Builds the same request as getReplyMes: the same path, the same fields and the same argument
     * order.
     */
    @FormUrlEncoded
    @POST("my/getReplyMes")
    Observable<BaseModel<List<ReplyMeBean>>> getReplyMeList(@Field("lastId") long lastId, @Field("userId") long userId,
                                                            @Field("count") int count, @Field("type") int type);

    // ---- class questions (banji) ----

    @FormUrlEncoded
    @POST("question/getQuestions")
    Observable<BaseModel<List<QuestionTieBean>>> getQuestions(@Field("classId") long classId, @Field("state") int state,
                                                              @Field("count") int count, @Field("page") int page);

    /**
     * Sends the fields of getQuestions plus a status field. state and status are both ints and sit
     * apart in the argument list.
     */
    @FormUrlEncoded
    @POST("question/getQuestions")
    Observable<BaseModel<List<QuestionTieBean>>> getQuestionsByStatus(@Field("classId") long classId, @Field("state") int state,
                                                                      @Field("count") int count, @Field("page") int page,
                                                                      @Field("status") int status);

    /**
     * Sends no count field, so the client does not set the page size. The page is chosen only by
     * page.
     */
    @FormUrlEncoded
    @POST("question/getAnswerList")
    Observable<BaseModel<List<AllAnswerBean>>> getAnswerList(@Field("category") int category, @Field("categoryId") long categoryId,
                                                             @Field("problemId") long problemId, @Field("page") int page);
}
