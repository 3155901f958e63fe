package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.presenter.RegisterPresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

/**
 * 第三方注册第一步: nickname (the third-party account's name to start with) and phone. The
 * nickname is checked first, then a register code (SMS) goes to the phone.
 */
public class AuthPhoneFragment extends DFragment implements AuthViewContracts.NickView {

    /** Seconds before another code can be asked for. */
    static final int CODE_DOWN_TIME = 60;

    private EditText et_auth_nick;
    private TextView tv_auth_repeat;
    private AutoCompleteLoginView act_auth_phone;
    private TextView tv_auth_getcode;
    private LoginLoadingLayout fl_auth_loading;
    private RegisterPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_auth_phone;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_auth_nick = FBIF(R.id.et_auth_nick);
        tv_auth_repeat = FBIF(R.id.tv_auth_repeat);
        act_auth_phone = FBIF(R.id.act_auth_phone);
        tv_auth_getcode = FBIF(R.id.tv_auth_getcode);
        fl_auth_loading = FBIF(R.id.fl_auth_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String thirdNick = ((AuthPhoneActivity) getActivity()).getThirdNickName();
        if (!TextUtils.isEmpty(thirdNick)) {
            et_auth_nick.setText(thirdNick);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_auth_getcode, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth_getcode) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            tv_auth_repeat.setVisibility(View.GONE);
            fl_auth_loading.showLoading();
            presenter.submitNick();
        }
    }

    @Override
    public String getInputNick() {
        return et_auth_nick.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {
        return act_auth_phone.getText().toString().trim();
    }

    /** The nickname is free: the code goes out. */
    @Override
    public void succeedNick() {
        if (!CommonUtils.isPhoneValid(getInputPhone())) {
            fl_auth_loading.hideLoading();
        }
        presenter.sendVerifyCode(1);
    }

    @Override
    public void repeatNick(String suggestions) {
        tv_auth_repeat.setText(getString(R.string.account_nick_repeat, suggestions));
        tv_auth_repeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void succeedSendCode(String nickName, String phone, int type) {
        fl_auth_loading.hideLoading();
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        LoginPreferences.setDownTime(CODE_DOWN_TIME);
        ((AuthPhoneActivity) getActivity()).onCodeSent(nickName, phone);
    }

    @Override
    public void onError() {
        fl_auth_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
