package duia.duiaapp.login.ui.userinfo.api;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 修改昵称: state -2 means the nickname is taken.
 */
public class NickNameApi {

    public interface NickNameService {
        @FormUrlEncoded
        @POST("user/changeNickName")
        Observable<BaseModel<List<String>>> changeNickName(@Field("userId") int userId, @Field("oldNickName") String oldNickName,
                                                           @Field("newNickName") String newNickName);
    }

    public void changeNickName(int userId, String oldNickName, String newNickName, final ResultCallback<List<String>> callback) {
        RetrofitProvider.getService(NickNameService.class).changeNickName(userId, oldNickName, newNickName)
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<List<String>> model) {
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
