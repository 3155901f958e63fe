package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.presenter.ThirdPartyRegisterPresenter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;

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
 * pages gathered, the third-party account and its avatar (fetched first; an avatar that cannot be
 * fetched is sent empty). The new user is logged in as after any login.
 */
public class AuthPlanFragment extends DFragment implements AuthViewContracts.ThirdPartyView {

    private EditText et_plan_wx;
    private CheckBox cb_plan_study;
    private TextView tv_plan_register;
    private LoginLoadingLayout fl_plan_loading;
    private ThirdPartyRegisterPresenter presenter;
    private Disposable avatarLoad;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_plan_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ThirdPartyRegisterPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_plan_wx = FBIF(R.id.et_plan_wx);
        cb_plan_study = FBIF(R.id.cb_plan_study);
        tv_plan_register = FBIF(R.id.tv_plan_register);
        fl_plan_loading = FBIF(R.id.fl_plan_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_plan_register, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_plan_register) {
            fl_plan_loading.showLoading();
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
    public void showLoading() {
        fl_plan_loading.showLoading();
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
    public String getWX() {
        return et_plan_wx.getText().toString().trim();
    }

    @Override
    public int getIsPlan() {
        return cb_plan_study.isChecked() ? 1 : 0;
    }

    @Override
    public void thirdUserRegisSuccess(UserInfoEntity userInfoEntity) {
        UmengEventReporter.reportRegisterSuccess("第三方注册成功");
        ToastUtils.showCenterToast(getString(R.string.lb_register_success));
        LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), userInfoEntity);
    }

    @Override
    public void onError() {
        fl_plan_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (avatarLoad != null) {
            avatarLoad.dispose();
        }
        presenter.detachView();
    }
}
