package duia.duiaapp.login.ui.userlogin.auth.view;

import android.text.TextUtils;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.ThirdPartyRegisterPresenter;
import duia.duiaapp.login.ui.userlogin.view.PlanStepFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方注册最后一步: WeChat id and study plan, then the registration with everything the earlier
 * pages gathered (see PlanStepFragment), the third-party account and its avatar (fetched first; an
 * avatar that cannot be fetched is sent empty).
 */
public class AuthPlanFragment extends PlanStepFragment implements AuthViewContracts.ThirdPartyView {

    private ThirdPartyRegisterPresenter presenter;
    private Disposable avatarLoad;

    @Override
    public void initDataBeforeView() {
        presenter = new ThirdPartyRegisterPresenter(this);
    }

    @Override
    protected void onRegisterClick() {
        showLoading();
        final String url = host().getThirdUrl();
        final File file = new File(getContext().getCacheDir(), "third_avatar.png");
        avatarLoad = Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() {
                return fetchAvatar(url, file);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File avatar) {
                        presenter.thirdPartyRegister(host().getThirdKey(), host().getThirdKeyType(), avatar);
                    }
                });
    }

    /** The avatar at url into file; an empty file when it cannot be had. */
    private static File fetchAvatar(String url, File file) {
        byte[] bytes = new byte[0];
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        bytes = response.body().bytes();
                    }
                } finally {
                    response.close();
                }
            } catch (IOException | IllegalArgumentException e) {
                bytes = new byte[0];
            }
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }

    private AuthPhoneActivity host() {
        return (AuthPhoneActivity) getActivity();
    }

    @Override
    public String getInputPhone() {
        return host().getPhone();
    }

    @Override
    public String getInputCode() {
        return host().getCode();
    }

    @Override
    public String getInputPW() {
        return host().getPassword();
    }

    @Override
    public String getInputNick() {
        return host().getNickName();
    }

    @Override
    public void thirdUserRegisSuccess(UserInfoEntity userInfoEntity) {
        onRegistered(userInfoEntity, "第三方注册成功");
    }

    @Override
    public void onError() {
        onRegisterFailed();
    }

    @Override
    protected void detachPresenters() {
        if (avatarLoad != null) {
            avatarLoad.dispose();
        }
        presenter.detachView();
    }
}
