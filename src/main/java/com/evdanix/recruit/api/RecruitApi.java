/*
 * Retrofit declarations for the recruitment endpoints, each returning an RxJava Observable of a
 * BaseModel that wraps the typed payload. Form-encoded methods send each @Field as a named form
 * field. getUnreadCount instead puts the user id into the URL path, and getAreas posts with no
 * parameters. The four send-record queries all hit api/resume/log and differ only in which
 * optional fields they add: "rd" for a resume id and "mid".
 */
package com.evdanix.recruit.api;

import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.ResumeIdListEntity;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.entity.SendRecordsEntity;

import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RecruitApi {
    /**
     * 获取当前用户发送过的简历
     */
    @FormUrlEncoded
    @POST("api/resume/log")
    Observable<BaseModel<List<SendRecordsEntity>>> listSendRecords(@Field("uid") long userId,
                                                                     @Field("len") int len);

    /**
     * 获取当前用户发送过的简历,根据MID
     */
    @FormUrlEncoded
    @POST("api/resume/log")
    Observable<BaseModel<List<SendRecordsEntity>>> listSendRecordsByMid(@Field("uid") long userId,
                                                             @Field("len") int len,
                                                             @Field("mid") int mid);

    /**
     * 获取当前用户发送过的简历,根据ResumeID
     */
    @FormUrlEncoded
    @POST("api/resume/log")
    Observable<BaseModel<List<SendRecordsEntity>>> listSendRecordsByResume(@Field("uid") long userId,
                                                                  @Field("rd") long resumeId,
                                                               @Field("len") int len);

    /**
     * 获取当前用户发送过的简历,根据ResumeID和MID
     */
    @FormUrlEncoded
    @POST("api/resume/log")
    Observable<BaseModel<List<SendRecordsEntity>>> listSendRecordsByResumeAndMid(@Field("uid") long userId,
                                                                     @Field("rd") long resumeId,
                                                                     @Field("len") int len,
                                                                     @Field("mid") int mid);

    /**
     * 未读消息条数
     *
     * @param id uid
     */
    @POST("api/resume/uread-count/{uid}")
    Observable<BaseModel<Integer>> getUnreadCount(@Path("uid") long id);

    /**
     * 地区列表
     */
    @POST("api/city/g-areas")
    Observable<BaseModel<List<SelectorAddressEntity>>> getAreas();

    /**
     * 职位列表
     */
    @FormUrlEncoded
    @POST("api/jcs/s-stations")
    Observable<BaseModel<RecruitListEntity>> getStations(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 标记为已读
     */
    @FormUrlEncoded
    @POST("api/jcs/m-read")
    Observable<BaseModel<String>> markRead(@Field("id") long id);

    /**
     * 提交申请
     */
    @FormUrlEncoded
    @POST("api/apply/join")
    Observable<BaseModel<String>> submitApplication(@Field("cname") String cname, @Field("uname") String uname, @Field("tel") String tel);

    /**
     * 求职广告列表
     */
    @FormUrlEncoded
    @POST("api/ad/g-ads")
    Observable<BaseModel<List<RecruitAdEntity>>> getAds(@Field("t") int type);

    /**
     * 发送简历
     */
    @FormUrlEncoded
    @POST("api/resume/send")
    Observable<BaseModel<String>> sendResume(@Field("uid") long userId, @Field("said") long saId, @Field("rid") long rid);

    /**
     * 检查简历投递情况
     */
    @FormUrlEncoded
    @POST("resume/checkSendResume")
    Observable<BaseModel<CheckSendResume>> checkResumeSent(@Field("resumeId") long resumeId);

    /**
     * 查询拥有的简历id列表
     */
    @FormUrlEncoded
    @POST("resume/getResumeIdByUserId")
    Observable<BaseModel<ResumeIdListEntity>> getResumeIds(@Field("userId") long userId);
}
