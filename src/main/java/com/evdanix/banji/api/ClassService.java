/*
 * Declares the Retrofit endpoints for classes, lessons, messages, resume editing, class bbs, tiku
 * records and course state. Each method returns an RxJava Observable of BaseModel that wraps the
 * typed payload, and the request is made only when something subscribes. All but one method are
 * form-encoded POSTs. Their @Field strings are the exact keys the server receives, so renaming a
 * Java parameter changes nothing, while editing a Field string changes the request. Instances come
 * from MultiServiceFactory, as ClassRequests shows for deleteResume, saveDuiaResumeTrainExperience
 * and getFill.
 */
package com.evdanix.banji.api;

import com.evdanix.banji.cet4.entitiy.OldMyClass;
import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.entity.ClassInterViewBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.banji.entity.CourseVideoBean;
import com.evdanix.banji.entity.MockExamBean;
import com.evdanix.banji.entity.MyNewsBean;
import com.evdanix.banji.entity.NoticeBean;
import com.evdanix.banji.entity.OtherClassBean;
import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeEduExperienceBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.entity.ResumeIntroduceBean;
import com.evdanix.banji.entity.ResumeJobIntensionBean;
import com.evdanix.banji.entity.ResumeQualiCertBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.ResumeWorkExperienceBean;
import com.evdanix.banji.entity.RollIsFill;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.entity.TikuRecordBean;
import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;

import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.LessonBean;
import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.RollCardInfoEntity;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ClassService {
    //获取班级顶部图片
    @FormUrlEncoded
    @POST("classes/getClassTopPicBySkuId")
    Observable<BaseModel<String>> getClassTopPicBySkuId(@Field("skuId") int skuId);

    //获取我的课程列表
    @FormUrlEncoded
    @POST("classes/getMyLessonList")
    Observable<BaseModel<List<LessonBean>>> getMyLessonList(@Field("classId") int classId, @Field("studentId") int studentId);

    //获取我的班级信息
    @FormUrlEncoded
    @POST("classes/getMyClasses")
    Observable<BaseModel<List<MyClassBean>>> getMyClasses(@Field("userId") int userId, @Field("studentId") int studentId, @Field("classId") int classId);

    //获取我的班级列表
    @FormUrlEncoded
    @POST("classes/getMyClassList")
    Observable<BaseModel<List<MyClassBean>>> getMyClassList(@Field("userId") int userId, @Field("studentId") int studentId);

    //获取我的课程列表
    @FormUrlEncoded
    @POST("getMyLessonList")
    Observable<BaseModel<OldMyClass>> getOldMyLessonList(@Field("userId") int userId, @Field("classId") int classId);



    //学生验证
    @FormUrlEncoded
    @POST("/classes/validateClass")
    Observable<BaseModel<String>> validateClass(@Field("studentId") int studentId, @Field("classId") int classId,@Field("userId")int userId);

    //获取试听课列表
    @FormUrlEncoded
    @POST("/classes/getSitInOnLessonList")
    Observable<BaseModel<List<LessonBean>>> getSitInOnLessons(@Field("classId") int classId);

    //获取试听班级
    @FormUrlEncoded
    @POST("classes/getSitInOnClasses")
    Observable<BaseModel<OtherClassBean>> getSitInOnClasses(@Field("classTypeId") int classTypeId, @Field("classId") int classId,@Field("startDate")long startDate);

    //获取课程视频信息
    @FormUrlEncoded
    @POST("/classes/getScheduleCourse")
    Observable<BaseModel<CourseVideoBean>> getScheduleCourse(@Field("classId") int classId, @Field("studentId") int studentId,
                                                    @Field("scheduleCourseId") int scheduleCourseId,@Field("userId")int userId);

    //获取我的模拟考信息接口
    @FormUrlEncoded
    @POST("classes/classMockExam")
    Observable<BaseModel<MockExamBean>> getClassMockExam(@Field("classId") int classId, @Field("userId") int userId, @Field("skuId") int skuId);

    //获取班级面试预约
    @FormUrlEncoded
    @POST("/classes/getClassInterviewAppoint")
    Observable<BaseModel<ClassInterViewBean>> getClassInterviewAppoint(@Field("classId") int classId, @Field("userId") int userId);

    //根据userId和classId查询学员有无培训经历
    @FormUrlEncoded
    @POST("/resume/findResumeTrainExperience")
    Observable<BaseModel<Boolean>> findResumeTrainExperience(@Field("userId") int userId, @Field("classId") int classId);


    //学员服务状态查询接口
    @FormUrlEncoded
    @POST("classes/getStudentServiceStatus")
    Observable<BaseModel<StudentServiceStatusBean>> getStudentServiceStatus(@Field("classId") int classId, @Field("studentId") int studentId);

    //获取学员服务信息
    @FormUrlEncoded
    @POST("classes/getStudentService")
    Observable<BaseModel<StudentServiceBean>> getStudentService(@Field("classId") int classId, @Field("studentId") int studentId,
                                                       @Field("classStudentId") long classStudentId);

    //获取学习进度
    @FormUrlEncoded
    @POST("classes/studyProgress")
    Observable<BaseModel<StudyProgressBean>> getStudyProgress(@Field("studentId") int studentId, @Field("classId") int classId);

    //获取我的简历链接
    @FormUrlEncoded
    @POST("resume/getMyResumeUrl")
    Observable<BaseModel<String>> getMyResumeUrl(@Field("userId") long userId);


    //获取职业资格证接口
    @FormUrlEncoded
    @POST("classes/getProfessionalCertificate")
    Observable<BaseModel<List<CertificateEntity>>> getProfessionalCertificates(@Field("userId") int userId);

    //获取消息状态
    @FormUrlEncoded
    @POST("classes/getMessageState")
    Observable<BaseModel<Integer>> getMessageState(@Field("userId") long userId,
                                          @Field("type") int type);

    //查看单条消息接口
    @FormUrlEncoded
    @POST("classes/readMessage")
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("msgId") int msgId);

    //调取消息列表接口
    @FormUrlEncoded
    @POST("classes/getAllMessage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMessages(@Field("page") int page, @Field("userId") int userId);

    //一键已读接口
    @FormUrlEncoded
    @POST("classes/readAllMessage")
    Observable<BaseModel<String>> readAllMessages(@Field("userId") int userId);

    //一键清空接口
    @FormUrlEncoded
    @POST("classes/delAllMessage")
    Observable<BaseModel<String>> delAllMessages(@Field("userId") int userId);


    //获取学员信息填写状态
    @FormUrlEncoded
    @POST("classStudentDetail/getFill")
    Observable<BaseModel<RollIsFill>> getFill(@Field("id") int id);

    //班级讨论圈状态接口
    @FormUrlEncoded
    @POST("classes/classYxteamState")
    Observable<BaseModel<String>> getClassYxteamState(@Field("classStudentId") long classStudentId);

    //按日期获取课表
    @FormUrlEncoded
    @POST("classes/scheduleDate")
    Observable<BaseModel<List<Lesson>>> getScheduleDates(@Field("startDate") String startDate, @Field("endDate") String endDate, @Field("studentId") String studentId, @Field("classes") String classes);

    /***************************** 班级圈 ************************************/

    //bbs-班级圈（详情）
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<ClassbbsInfoBean>> getClassBbs(@Field("classId") long classId, @Field("uid") long userId, @Field("ut") int userType);

    /****************************** 个人中心，简历接口 *********************************/
    //更新学生信息
    @FormUrlEncoded
    @POST("classStudentDetail/updateStudentInfo")
    Observable<BaseModel<String>> updateStudentInfo(@Field("id") Long id,
                                           @Field("name") String name,
                                           @Field("sex") int sex,
                                           @Field("birthdate") long birthDate,
                                           @Field("degree") String degreeName,
                                           @Field("degreeId") int degree,
                                           @Field("province") String province,
                                           @Field("provinceId") int provinceId,
                                           @Field("city") String city,
                                           @Field("cityId") int cityId,
                                           @Field("profession")String profession,
                                           @Field("professionId")int professionId,
                                           @Field("maritalStatus")String maritalStatus,
                                           @Field("maritalStatusId")int maritalStatusId,
                                           @Field("level") String level,
                                           @Field("levelId")int levelId,
                                           @Field("recommendWork")int recommendWork);

    //简历-获取学员简历详细信息
    @FormUrlEncoded
    @POST("resume/getMyResume")
    Observable<BaseModel<ResumeDetailBean>> getMyResume(@Field("userId") int userId);

    //简历-保存简历基本信息
    @FormUrlEncoded
    @POST("resume/saveResumeInfo")
    Observable<BaseModel<ResumeInfoBean>> saveResumeInfo(@Field("id") int id, @Field("userId") long userId,
                                                @Field("sex") int sex,
                                                @Field("username") String userName,
                                                @Field("birthDate") long birthDate,
                                                @Field("mobile") String mobile,
                                                @Field("email") String email,
                                                @Field("province") String province,
                                                @Field("pid") String provinceId,
                                                @Field("city") String city,
                                                @Field("cid") String cityId);

    @Multipart
    @POST("resume/saveResumeInfo")
    Observable<BaseModel<ResumeInfoBean>> saveResumeInfoWithImage(@Query("id") int id, @Query("userId") int userId,
                                                         @Query("sex") int sex,
                                                         @Query("username") String userName,
                                                         @Query("birthDate") long birthDate,
                                                         @Query("mobile") String mobile,
                                                         @Query("email") String email,
                                                         @Query("province") String province,
                                                         @Query("pid") String provinceId,
                                                         @Query("city") String city,
                                                         @Query("cid") String cityId,
                                                         @Part("inputStream\"; filename=\"image.png")  RequestBody requestBody);

    //简历-保存资格证
    @FormUrlEncoded
    @POST("resume/saveResumeQualiCert")
    Observable<BaseModel<ResumeQualiCertBean>> saveResumeQualiCert(@Field("id") int id, @Field("userId") long userId, @Field("title") String title);

    //简历-删除基本信息
    @FormUrlEncoded
    @POST("resume/delResume")
    Observable<BaseModel<String>> deleteResume(@Field("type") int type, @Field("resumeId") long resumeId, @Field("userId") long userId);

    //简历-保存意向工作
    @FormUrlEncoded
    @POST("resume/saveResumeJobIntension")
    Observable<BaseModel<ResumeJobIntensionBean>> saveResumeJobIntension(@Field("id") int id, @Field("userId") long userId,
                                                                @Field("job") String job,
                                                                @Field("salary") int salary,
                                                                @Field("province") String province,
                                                                @Field("pid") String provinceId,
                                                                @Field("city") String city,
                                                                @Field("cid") String cityId,
                                                                @Field("cateId") int cateId,
                                                                @Field("sationId") int sationId);

    //简历-保存教育经历
    @FormUrlEncoded
    @POST("resume/saveResumeEduExperience")
    Observable<BaseModel<ResumeEduExperienceBean>> saveResumeEduExperience(@Field("id") int id, @Field("userId") long userId,
                                                                  @Field("school") String school,
                                                                  @Field("profession") String profession,
                                                                  @Field("edu") int edu,
                                                                  @Field("graduDate") long graduateDate);

    //简历-保存工作经历
    @FormUrlEncoded
    @POST("resume/saveResumeWorkExperience")
    Observable<BaseModel<ResumeWorkExperienceBean>> saveResumeWorkExperience(@Field("id") int id, @Field("userId") long userId,
                                                                    @Field("company") String company,
                                                                    @Field("position") String position,
                                                                    @Field("content") String content,
                                                                    @Field("startDate") long startDate);

    //简历-保存工作经历（含结束时间）
    @FormUrlEncoded
    @POST("resume/saveResumeWorkExperience")
    Observable<BaseModel<ResumeWorkExperienceBean>> saveResumeWorkExperienceWithEnd(@Field("id") int id, @Field("userId") long userId,
                                                                           @Field("company") String company,
                                                                           @Field("position") String position,
                                                                           @Field("content") String content,
                                                                           @Field("startDate") long startDate,
                                                                           @Field("endDate") String endDate);

    //简历-保存培训经历
    @FormUrlEncoded
    @POST("resume/saveResumeTrainExperience")
    Observable<BaseModel<ResumeTrainExperienceBean>> saveResumeTrainExperience(@Field("id") int currentId, @Field("userId") int userId,
                                                                      @Field("mark") int isDuia, @Field("classId") int classId,
                                                                      @Field("organ") String organization, @Field("title") String title,
                                                                      @Field("startDate") long startTime,
                                                                      @Field("endDate") long endTime);

    //简历-保存培训经历（含内容）
    @FormUrlEncoded
    @POST("resume/saveResumeTrainExperience")
    Observable<BaseModel<ResumeTrainExperienceBean>> saveResumeTrainExperienceWithContent(@Field("id") int currentId, @Field("userId") int userId,
                                                                                 @Field("mark") int isDuia, @Field("classId") int classId,
                                                                                 @Field("organ") String organization, @Field("title") String title,
                                                                                 @Field("content") String content,
                                                                                 @Field("startDate") long startTime,
                                                                                 @Field("endDate") long endTime);

    //简历-批量保存培训经历（JSON列表）
    @FormUrlEncoded
    @POST("resume/saveDuiaResumeTrainExperience")
    Observable<BaseModel<List<ResumeTrainExperienceBean>>> saveDuiaResumeTrainExperience(@Field("duiaResumeTrainExperience") String trainExperiences,
                                                                                @Field("userId") int userId);

    //简历-保存自我简介
    @FormUrlEncoded
    @POST("resume/saveResumeIntroduce")
    Observable<BaseModel<ResumeIntroduceBean>> saveResumeIntroduce(@Field("id") int id, @Field("userId") long userId,
                                                          @Field("content") String content);

    //简历-获取简历完成进度
    @FormUrlEncoded
    @POST("resume/getFinishProgress")
    Observable<BaseModel<Integer>> getFinishProgress(@Field("userId") int userId);

    //学员花名册信息
    @FormUrlEncoded
    @POST("classes/getStudent")
    Observable<BaseModel<RollCardInfoEntity>> getStudent(@Field("userId") long userId);


    //BBS-通知-查询公告记录
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/f-n-n")
    Observable<BaseModel<NoticeBean>> getBbsNotice(@Field("s") int skuId,
                                          @Field("ct") int classTypeId,
                                          @Field("ci") int classId,
                                          @Field("uid") int userId);

    //BBS-通知-更新公告状态为已读
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/n-a")
    Observable<BaseModel<String>> markNoticeRead(@Field("uid") int userId,
                                        @Field("a") int action,
                                        @Field("nid") int noticeId,
                                        @Field("ci") int classId);

    //BBS-话题-查询话题记录
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/m-v-t")
    Observable<BaseModel<List<BbsRecordBean>>> getBbsTopics(@Field("uid") int userId,
                                                   @Field("ut") int userType);


    //题库记录
    @FormUrlEncoded
    @POST("tiku/tikuRecord")
    Observable<BaseModel<List<TikuRecordBean>>> getTikuRecords(@Field("userId") int userId,
                                                      @Field("studentId") int studentId);

    //获取课程状态
    @FormUrlEncoded
    @POST("/video/getCourseState")
    Observable<BaseModel<String>> getCourseState(@Field("courseId") int courseId,
                                        @Field("userId") int userId);


}
