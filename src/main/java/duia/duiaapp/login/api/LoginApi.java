package duia.duiaapp.login.api;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 登录模块接口 (RetrofitProvider / RegisterRetrofitProvider, base URL AppEnvironment.getApiBaseUrl()).
 * appType is AppConfig.getAppId(); deviceId is CommonUtils.getDeviceId; clientType is
 * GlobalStore.getClientType(). Verify-code types (codeType): 1 register, 2 retrieve password,
 * 3 identity check on a new device, 4 code login, 5 bind phone; channel 1 SMS, 2 voice.
 * Login answers: state 0 with the user; -4 new device (resInfo: the user, confirm by a type-3 code
 * and loginBySession); -5 / -6 face check / face enrolment needed (resInfo: the user).
 */
public interface LoginApi {

    /**
     * account: mobile or username; password as typed.
     */
    @FormUrlEncoded
    @POST("login/loginByPassword")
    Observable<BaseModel<UserInfoEntity>> loginByPassword(@Field("account") String account, @Field("password") String password,
                                                          @Field("appType") int appType, @Field("deviceId") String deviceId,
                                                          @Field("clientType") int clientType);

    /**
     * code: a type-4 code sent to mobile.
     */
    @FormUrlEncoded
    @POST("login/loginByCode")
    Observable<BaseModel<UserInfoEntity>> loginByCode(@Field("mobile") String mobile, @Field("code") String code,
                                                      @Field("appType") int appType, @Field("deviceId") String deviceId,
                                                      @Field("clientType") int clientType);

    /**
     * Login on a new device after the -4 answer: code is the type-3 code sent to mobile; the device
     * is then trusted.
     */
    @FormUrlEncoded
    @POST("login/loginBySession")
    Observable<BaseModel<UserInfoEntity>> loginBySession(@Field("mobile") String mobile, @Field("code") String code,
                                                         @Field("appType") int appType, @Field("deviceId") String deviceId);

    /**
     * ticket: the third-party account key ("QQ_..." / "WeiXin_..."); thirdType 1 QQ, 4 WeChat. An
     * unknown ticket answers success without a user, and third-party registration follows.
     */
    @FormUrlEncoded
    @POST("login/loginByTicket")
    Observable<BaseModel<UserInfoEntity>> loginByTicket(@Field("ticket") String ticket, @Field("appType") int appType,
                                                        @Field("thirdType") int thirdType, @Field("deviceId") String deviceId,
                                                        @Field("clientType") int clientType);

    /**
     * Sends a code of codeType to mobile by channel. A code-login code (4) to a phone without an
     * account answers -6; a register (1) or bind (5) code to a phone with one answers -1.
     */
    @FormUrlEncoded
    @POST("vcode/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> sendVerifyCode(@Field("mobile") String mobile, @Field("channel") int channel,
                                                         @Field("type") int codeType);

    /**
     * Checks a code of codeType without using it up.
     */
    @FormUrlEncoded
    @POST("vcode/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCode(@Field("mobile") String mobile, @Field("code") String code,
                                                  @Field("type") int codeType);

    /**
     * Fails (state -1) when the user is no student.
     */
    @FormUrlEncoded
    @POST("user/getStudentInfo")
    Observable<BaseModel<StudentIEntity>> getStudentInfo(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("user/getUserVip")
    Observable<BaseModel<UserVipEntity>> getVipInfo(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * 注册 / 找回密码 / 第三方注册: sends a code of codeType (1 register, 2 retrieve password) to
     * mobile by channel; the endpoint of sendVerifyCode.
     */
    @FormUrlEncoded
    @POST("vcode/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> obtainVCode(@Field("mobile") String mobile, @Field("channel") int channel,
                                                      @Field("type") int codeType);

    @FormUrlEncoded
    @POST("vcode/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> getVcode(@Field("mobile") String mobile, @Field("channel") int channel,
                                                   @Field("type") int codeType);

    /**
     * Checks a register (1) or retrieve (2) code without using it up; the endpoint of
     * checkVerifyCode.
     */
    @FormUrlEncoded
    @POST("vcode/checkVerifyCode")
    Observable<BaseModel<String>> verifyVCode(@Field("mobile") String mobile, @Field("code") String code,
                                              @Field("type") int codeType);

    @FormUrlEncoded
    @POST("vcode/checkVerifyCode")
    Observable<BaseModel<String>> checkVcode(@Field("mobile") String mobile, @Field("code") String code,
                                             @Field("type") int codeType);

    /**
     * Whether a nickname is free; a taken one answers -2 with names that are free (resInfo).
     */
    @FormUrlEncoded
    @POST("register/checkNickname")
    Observable<BaseModel<List<String>>> checkNick(@Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("register/checkNickname")
    Observable<BaseModel<List<String>>> checkNickname(@Field("nickname") String nickname);

    /**
     * 手机号注册: code is the register code (1) sent to mobile; the answer is the new user, logged
     * in on deviceId.
     */
    @FormUrlEncoded
    @POST("register/registUser")
    Observable<BaseModel<UserInfoEntity>> registUser(@Field("mobile") String mobile, @Field("password") String password,
                                                     @Field("nickname") String nickname, @Field("appKey") String appKey,
                                                     @Field("deviceId") String deviceId, @Field("code") String code,
                                                     @Field("templId") int templId);

    /**
     * 第三方注册: as registUser, and the third-party account (openId "QQ_..." / "WeiXin_...",
     * loginType 1 QQ, 4 WeChat) is tied to the new user, so loginByTicket finds it. pic: the
     * avatar image (may be empty).
     */
    @Multipart
    @POST("register/thirdPartyRegister")
    Observable<BaseModel<UserInfoEntity>> thirdPartyRegister(@Part("mobile") String mobile, @Part("password") String password,
                                                             @Part("nickname") String nickname, @Part("appKey") String appKey,
                                                             @Part("channel") String channel, @Part("code") String code,
                                                             @Part("source") int source, @Part("openId") String openId,
                                                             @Part("loginType") int loginType, @Part("pic\"; filename=\"avatar.png") RequestBody pic);

    /**
     * 找回密码: code is the retrieve code (2) sent to mobile; it is used up.
     */
    @FormUrlEncoded
    @POST("register/resetPassword")
    Observable<BaseModel<String>> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                                                @Field("password") String password);

    /**
     * 绑定手机: code is the bind code (5) sent to mobile; the phone becomes the user's.
     */
    @FormUrlEncoded
    @POST("register/bindMobile")
    Observable<BaseModel<String>> bindMobile(@Field("userId") int userId, @Field("mobile") String mobile,
                                             @Field("code") String code);

    /**
     * 设置昵称 of a user without one; a taken nickname answers -2 with names that are free.
     */
    @FormUrlEncoded
    @POST("register/updateNickname")
    Observable<BaseModel<List<String>>> updateNickname(@Field("userId") int userId, @Field("username") String username,
                                                       @Field("nickname") String nickname);

    /**
     * Head picture of the user (UserInfoActivity): the PNG goes as the multipart part "file"; the answer
     * is the picture's path under the image base URL.
     */
    @Multipart
    @POST("user/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Part("userId") int userId, @Part("file\"; filename=\"head.png") RequestBody file);
}
