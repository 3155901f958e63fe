package duia.duiaapp.login.ui.userinfo.api;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 修改密码: both passwords as typed, like the password login sends them.
 */
public class PasswordApi {

    public interface PasswordService {
        @FormUrlEncoded
        @POST("user/changePassword")
        Observable<BaseModel<String>> changePassword(@Field("userId") int userId, @Field("oldPassword") String oldPassword,
                                                     @Field("newPassword") String newPassword);
    }

    public void changePassword(int userId, String oldPassword, String newPassword, final ResultCallback<String> callback) {
        RetrofitProvider.getService(PasswordService.class).changePassword(userId, oldPassword, newPassword)
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<String> model) {
                        super.onRequestFailed(model);
                        callback.onRequestFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
