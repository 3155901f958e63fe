package duia.duiaapp.login.api;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录后的用户接口 (mvp/model/LoginApi): student and VIP info, the session check on logout and the
 * stored-device face check. Same server and paths as LoginApi where the two overlap.
 */
public interface LoginService {

    @FormUrlEncoded
    @POST("user/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * Ends the user's session on the server (logout); type is the app type.
     */
    @FormUrlEncoded
    @POST("user/getUserText")
    Observable<BaseModel<String>> logout(@Field("appType") int type, @Field("userId") int userId);

    /**
     * Whether the stored login (user, device, password as stored) still holds; state -4 when the
     * account was logged in on another device since.
     */
    @FormUrlEncoded
    @POST("user/checkFace")
    Observable<BaseModel<FaceEntity.faceCheckSingleEntity>> checkFace(@Field("userId") long userId, @Field("deviceId") String deviceId,
                                                                      @Field("password") String password, @Field("appType") int appType);

    @FormUrlEncoded
    @POST("user/getStudentInfo")
    Observable<BaseModel<StudentIEntity>> getStudentInfo(@Field("userId") int userId);
}
