/*
 * Uploads a user's avatar file as a PNG request body through the login service and relays the
 * outcome to a callback supplied by the caller. The scheduler transformer runs the network call on
 * an I/O thread and delivers the callbacks on the main thread.
 */
package duia.duiaapp.login.ui.userinfo.api;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.ResultSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HeadPicApi {
    /**
     * The outcome arrives only through the callback; this method always returns null.
     */
    public String uploadHeadPic(int userId,File file,final ResultCallback<String> callback) {

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"),file);

        RetrofitProvider.getService(LoginApi.class).uploadHeadPic(userId,requestFile)
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        // The base subscriber's handling runs first, then the caller's callback is
                        // told.
                        super.onRequestFailed(model);
                        callback.onRequestFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        return null;
    }

}
