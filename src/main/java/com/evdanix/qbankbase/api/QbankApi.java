/*
 * Declares the Retrofit endpoints for question-bank data: papers, exams and their submission,
 * records, statistics, error and collected questions, exam points, years, cities, homework, sync
 * and share content. Paths are relative, so each call goes to the base URL of whichever Retrofit
 * built the proxy; RetrofitManager creates this interface from three Retrofit instances with
 * different base URL sources. Most calls POST a JSON body built from a HashMap, pass serialNum as
 * a query parameter and return a BaseModle envelope that HttpObserver checks; the timestamp and
 * share calls return their own types.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.bean.EmptyVo;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.bean.ExampointListVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.OnlineHttpBean;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.QbankExamDate;
import com.evdanix.qbankbase.bean.QbankForceShareContentVo;
import com.evdanix.qbankbase.bean.QbankShareContentVo;
import com.evdanix.qbankbase.bean.QbankTimestamp;
import com.evdanix.qbankbase.bean.Score;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation; each create() call in RetrofitManager returns a new
 * proxy.
 */
public interface QbankApi {
    /**
     * Takes no parameters and has no BaseModle wrapper; the reply is decoded straight into
     * QbankTimestamp.
     */
    @POST("duiaApp/getTimestamp")
    Observable<QbankTimestamp> getTimestamp();

    /**
     * Form-encoded: the two ints go into the request body as decimal strings, not as JSON.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<QbankShareContentVo> getCommonShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * The annotated Content-Type overrides the media type the Gson converter gives the body, so
     * these requests carry no charset parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/paperChapter/list")
    Observable<BaseModle<XqListVo>> getPaperChapterList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);
    /**
     * Seven String form fields; a null argument is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("duiaApp/publishTopicNew")
    Observable<OnlineHttpBean> publishTopic(@Field("userId") String userId,@Field("groupId") String groupId,@Field("topic") String topic,
                                         @Field("content") String content,@Field("categoryId") String categoryId,@Field("sources") String sources,@Field("appType") String appType);

    /**
     * Same two form fields as getCommonShareList, decoded into the force-share type.
     */
    @FormUrlEncoded
    @POST("appShare/findForceShareList")
    Observable<QbankForceShareContentVo> getForceShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * serialNum goes into the URL query and the map into the JSON body; a null serialNum drops the
     * query parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam")
    Observable<BaseModle<Paper<TitleGroup>>> getExam(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Shares its path with submitExam; the two differ only in whether the returned paper holds
     * Title or TitleGroup items, so the caller picks the one that matches the reply.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits")
    Observable<BaseModle<Paper<Title>>> submitExamTitles(@Query("serialNum") String serialNum, @Body AnswerSubmit answerSubmit);

    /**
     * Group-shaped counterpart of submitExamTitles for the same request.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits")
    Observable<BaseModle<Paper<TitleGroup>>> submitExam(@Query("serialNum") String serialNum, @Body AnswerSubmit answerSubmit);

    /**
     * Anonymous variant of getExam at its own path, with the same body and response shape.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/anonymous")
    Observable<BaseModle<Paper<TitleGroup>>> getAnonymousExam(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Anonymous counterpart of submitExam; only the path differs.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits/anonymous")
    Observable<BaseModle<Paper<TitleGroup>>> submitAnonymousExam(@Query("serialNum") String serialNum, @Body AnswerSubmit answerSubmit);

    /**
     * Returns a paper of plain Title items instead of groups.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/titles")
    Observable<BaseModle<Paper<Title>>> getExamTitles(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * The record comes back as a TitlesReport rather than a paper.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/record")
    Observable<BaseModle<TitlesReport>> getExamRecord(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Same request as getExamStatisticGroups; the statistic is decoded with Title items here.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/statistic")
    Observable<BaseModle<TitlesStatistic<Title>>> getExamStatisticTitles(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Decodes the same statistic reply with TitleGroup items.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/statistic")
    Observable<BaseModle<TitlesStatistic<TitleGroup>>> getExamStatisticGroups(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Paper listings are paged or filtered only through the map contents the caller supplies.
     */
    @Headers("Content-Type: application/json")
    @POST("app/paper/list")
    Observable<BaseModle<PaperList>> getPaperList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/subject/titlesError")
    Observable<BaseModle<ErrorListVo>> getErrorTitles(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Raw BaseModle: the envelope is typed but data is not, so callers can rely only on status and
     * exception.
     */
    @Headers("Content-Type: application/json")
    @POST("app/feedback/title_error")
    Observable<BaseModle> reportTitleError(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Also a raw BaseModle, like reportTitleError.
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/addTitleCollection")
    Observable<BaseModle> addTitleCollection(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/subject/titlesCollection")
    Observable<BaseModle<CollectListVo>> getCollectedTitles(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Exam points and papers each have a listYear path below; both decode to ListYearVo.
     */
    @Headers("Content-Type: application/json")
    @POST("app/exampoint/list")
    Observable<BaseModle<ExampointListVo>> getExampointList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/exampoint/listYear")
    Observable<BaseModle<ListYearVo>> getExampointYears(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/paper/listYear")
    Observable<BaseModle<ListYearVo>> getPaperYears(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/dic/cityList")
    Observable<BaseModle<CityList>> getCityList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * Declares a charset in its Content-Type, like the submit calls; the list arrives as
     * QBankHomeWork.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/homework/paper/list")
    Observable<BaseModle<QBankHomeWork>> getHomeworkPapers(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /**
     * The three sync calls return EmptyVo, so only the envelope status reports the outcome.
     */
    @Headers("Content-Type: application/json")
    @POST("app/sync/userPaper")
    Observable<BaseModle<EmptyVo>> syncUserPapers(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/sync/userTitleCollect")
    Observable<BaseModle<EmptyVo>> syncUserTitleCollects(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    @Headers("Content-Type: application/json")
    @POST("app/sync/userTitleWrong")
    Observable<BaseModle<EmptyVo>> syncUserTitleWrongs(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*以下是接口向外提供所需Api*/

    /*1、获取系统课程列表*/
    @POST("app/subject/list")
    Observable<BaseModle<ASList<Subject>>> getSubjectList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*2、获取全部模块做题的统计情况*/
    @POST("app/subject/statistics")
    Observable<BaseModle<UserSubjectStatistics>> getSubjectStatistics(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*3、删除一个错题*/
    @POST("app/subject/removeTitleError")
    Observable<BaseModle<EmptyVo>> removeTitleError(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*4、提交一次评测结果*/
    @POST("app/subject/score/add")
    Observable<BaseModle> addScore(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*5、获取评测结果列表*/
    @POST("app/subject/score/list")
    Observable<BaseModle<Score>> getScoreList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*6、获取考试时间列表*/
    @POST("app/subject/time/list")
    Observable<BaseModle<QbankExamDate>> getExamDateList(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);

    /*7、添加考试时间*/
    @POST("app/subject/time/add")
    Observable<BaseModle> addExamDate(@Query("serialNum") String serialNum, @Body HashMap<String, Object> object);
}
