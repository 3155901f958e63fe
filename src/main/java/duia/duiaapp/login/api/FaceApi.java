/*
 * Each public method builds its request through RetrofitProvider's FaceService, moves it through
 * SchedulerTransformer.ioToMainTransformer() and relays the outcome to the caller's ResultCallback
 * through Forward. Plain values are wrapped as text/plain parts and image files as image/jpeg
 * form-data parts, so only getCheckNum sends a form-encoded body.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 人脸识别接口: remaining attempts, face check (login state -5) and face enrolment (-6). The frames
 * are the liveness images saved by FaceCheckResultActivity; a missing frame is left out of the request.
 */
public class FaceApi {

    /**
     * Retrofit service: getCheckNum posts a form field, while checkFace and registerFace post
     * multipart bodies whose parts are built by text and image.
     */
    public interface FaceService {
        @FormUrlEncoded
        @POST("face/getCheckNum")
        Observable<BaseModel<FaceEntity.checkNumEntity>> getCheckNum(@Field("userId") long userId);

        /**
         * status: 1 the liveness check passed, 0 it failed; delta is the liveness check's token.
         */
        @Multipart
        @POST("face/checkFace")
        Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFace(@Part("userId") RequestBody userId, @Part("status") RequestBody status,
                                                                     @Part("delta") RequestBody delta, @Part MultipartBody.Part imageBest,
                                                                     @Part MultipartBody.Part imageEnv, @Part MultipartBody.Part imageAction);

        @Multipart
        @POST("face/registerFace")
        Observable<BaseModel<String>> registerFace(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBest);
    }

    /**
     * userId is a boxed Long unboxed for the long field, so it must not be null here or unboxing
     * throws NullPointerException.
     */
    public static void getCheckNum(Long userId, final ResultCallback<FaceEntity.checkNumEntity> callback) {
        RetrofitProvider.getService(FaceService.class).getCheckNum(userId)
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new Forward<FaceEntity.checkNumEntity>(callback));
    }

    public static void checkFace(Long userId, int status, String delta, File best, File env, File action,
                                 final ResultCallback<FaceEntity.checkFaceEntity> callback) {
        // A null delta goes as an empty text part; the three frames go under the part names
        // image_best, image_env and image_action1, in that order.
        RetrofitProvider.getService(FaceService.class).checkFace(text(String.valueOf(userId)), text(String.valueOf(status)),
                text(delta == null ? "" : delta), image("image_best", best), image("image_env", env), image("image_action1", action))
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new Forward<FaceEntity.checkFaceEntity>(callback));
    }

    /**
     * Only the best frame is sent for enrolment, as part image_best.
     */
    public static void registerFace(Long userId, File best, final ResultCallback<String> callback) {
        RetrofitProvider.getService(FaceService.class).registerFace(text(String.valueOf(userId)), image("image_best", best))
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new Forward<String>(callback));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part image(String name, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /** Hands the answer on to the caller's callback. */
    private static class Forward<T> extends ResultSubscriber<T> {
        /**
         * Caller's callback; each outcome is forwarded to it once the base subscriber has handled
         * it.
         */
        private final ResultCallback<T> callback;

        Forward(ResultCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        protected void onSuccess(T result) {
            callback.onSuccess(result);
        }

        @Override
        protected void onRequestFailed(BaseModel<T> model) {
            // The base handling runs first, then the caller hears of the failed answer with the
            // whole model.
            super.onRequestFailed(model);
            callback.onRequestFailed(model);
        }

        @Override
        public void onError(Throwable e) {
            // As with failed answers, the base subscriber sees the error before the caller's
            // callback does.
            super.onError(e);
            callback.onError(e);
        }
    }
}
