/*
 * Runs login by code. The phone is prefilled from LoginPreferences, the user picks SMS or voice in
 * LoginSendCodeDialog, and LoginMsgPresenter sends a CODE_LOGIN code. The isRegister flag is the
 * shared state: sendError with -6 sets it and resends as CODE_REGISTER, sendSucess sets it from
 * the type that went out, and editing the phone clears it. On the login tap the flag picks the
 * path: verifyCode then verifyCode2Register, which opens RegisterActivity, or login then
 * codeLoginSucess, which hands the user to LoginUserInfoManager. A 60-second CountDownTimer locks
 * the get-code button after each send.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ButtonStateHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码登录 (LoginActivity 第二页): phone and an SMS or voice code. A phone that has no account
 * gets a registration code instead (-6), and the checked code goes on to registration.
 */
public class LoginMsgFragment extends DFragment implements LoginViewContracts.VerifyCodeContract {

    /** 验证码类型: 登录 */
    private static final int CODE_LOGIN = 4;
    /** 验证码类型: 注册 */
    private static final int CODE_REGISTER = 1;

    private AutoCompleteLoginView act_loginmsg_phone;
    private AutoCompleteLoginView act_loginmsg_code;
    private TextView tv_loginmsg_getcode;
    private TextView tv_loginmsg_login;
    private LoginLoadingLayout mLoading;

    /**
     * At most one timer exists at a time: countDownStart stops the old one before creating a new
     * one, and stopTimer nulls the field.
     */
    private CountDownTimer mTimer;
    private LoginMsgPresenter loginMsgPresenter;
    /** The typed phone has no account: the code was sent for registration. */
    private boolean isRegister;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_msg;
    }

    @Override
    public void initDataBeforeView() {
        loginMsgPresenter = new LoginMsgPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        act_loginmsg_phone = FBIF(R.id.act_loginmsg_phone);
        act_loginmsg_code = FBIF(R.id.act_loginmsg_code);
        tv_loginmsg_getcode = FBIF(R.id.tv_loginmsg_getcode);
        tv_loginmsg_login = FBIF(R.id.tv_loginmsg_login);
        mLoading = FBIF(R.id.fl_loginmsg_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A phone saved in LoginPreferences is prefilled; when none is saved the field stays
        // empty.
        String phone = LoginPreferences.getPhoneAccount();
        if (!TextUtils.isEmpty(phone)) {
            act_loginmsg_phone.setText(phone);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_loginmsg_getcode, this);
        BindingClickHelper.bindClickDelegate(tv_loginmsg_login, this);
        BindingClickHelper.bindTextChangesDelegate(act_loginmsg_phone, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // another phone: its code is asked for again
                isRegister = false;
            }
        });
        BindingClickHelper.bindTextChangesDelegate(act_loginmsg_code, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters give the login button its active style, but onClick only
                // checks that the code is not empty.
                if (s.length() == 6) {
                    ButtonStateHelper.setActiveStyle(tv_loginmsg_login);
                } else {
                    ButtonStateHelper.setInactiveStyle(tv_loginmsg_login);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_loginmsg_getcode) {
            // Phone and network are checked before the dialog opens, so the channel the user taps
            // goes straight to the presenter with no further checks.
            if (!CommonUtils.isValidPhone(getInputPhone())) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_errophone));
                return;
            }
            if (!CommonUtils.isNetworkConnected()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showDialog();
        } else if (id == R.id.tv_loginmsg_login) {
            CommonUtils.closeKeyboard(getActivity());
            if (!CommonUtils.isValidPhone(getInputPhone())) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_errophone));
                return;
            }
            // Only emptiness is checked here, not the six-character length that styles the button,
            // so a shorter code is still sent.
            if (TextUtils.isEmpty(getInputCode())) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_login_e_code));
                return;
            }
            if (!CommonUtils.isNetworkConnected()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            // One of verifyCode2Register, codeLoginSucess or loginError hides the overlay again.
            mLoading.showLoading();
            // isRegister is true only after a registration code went to the phone now in the
            // field, so that code is checked with verifyCode and leads to registration instead of
            // login.
            if (isRegister) {
                loginMsgPresenter.verifyCode();
            } else {
                loginMsgPresenter.login();
            }
        }
    }

    /**
     * 选择短信或语音验证码
     */
    private void showDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.OnSendCodeClickListener() {
            @Override
            public void onVoiceSendClick() {
                // isRegister is read when a channel is tapped, not when the dialog opens. A phone
                // already marked as having no account gets type 1; any other phone gets type 4.
                loginMsgPresenter.sendCode(2, isRegister ? CODE_REGISTER : CODE_LOGIN);
            }

            @Override
            public void onMsgSendClick() {
                loginMsgPresenter.sendCode(1, isRegister ? CODE_REGISTER : CODE_LOGIN);
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public String getInputPhone() {
        return act_loginmsg_phone.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return act_loginmsg_code.getText().toString().trim();
    }

    /**
     * 未注册的手机号验证通过: registration goes on with the phone and its code.
     */
    @Override
    public void verifyCode2Register(String phone, String code) {
        mLoading.hideLoading();
        // stopTimer also runs onFinish, so the get-code button is clickable again and the stored
        // countdown is 0 before RegisterActivity opens.
        stopTimer();
        // The answer can arrive after the fragment has left its activity; in that case nothing is
        // started.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra(RegisterActivity.EXTRA_PHONE, phone);
            intent.putExtra(RegisterActivity.EXTRA_CODE, code);
            startActivity(intent);
        }
    }

    /**
     * channel: 1 SMS, 2 voice; codeType: the code type that was sent.
     */
    @Override
    public void sendSucess(int channel, int codeType) {
        // Records which kind of code the phone now holds. After a -6 resend this is CODE_REGISTER
        // (1), so the next login tap goes through verifyCode.
        isRegister = codeType == CODE_REGISTER;
        if (channel == 2) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        } else {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        }
        // The same 60 seconds are stored and shown; for example, with 42000 ms left the button
        // reads 重新获取 (42).
        LoginPreferences.setDownTime(60);
        countDownStart(60);
    }

    /**
     * state -6: the phone has no account, so a registration code is sent instead.
     */
    @Override
    public void sendError(int channel, int state) {
        // Only -6 is handled. The resend reuses the channel the user picked, so a voice request
        // stays a voice request, now with the registration type.
        if (state == -6) {
            isRegister = true;
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.login_unregistered));
            loginMsgPresenter.sendCode(channel, CODE_REGISTER);
        }
    }

    @Override
    public void codeLoginSucess(UserInfoEntity userinfo) {
        mLoading.hideLoading();
        // Ending the countdown here resets the get-code button and the stored countdown, just as
        // on the registration path.
        stopTimer();
        UmengEventReporter.reportLoginSuccess("验证码登录成功");
        if (getActivity() != null) {
            LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), userinfo);
        }
    }

    @Override
    public void loginError() {
        // mLoading is null only if findView has not run yet.
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    private void countDownStart(int downTime) {
        stopTimer();
        // downTime is in seconds, so 60 becomes 60000 ms with a tick every 1000 ms. Each tick
        // keeps the button grey and not clickable.
        mTimer = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_loginmsg_getcode.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                tv_loginmsg_getcode.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                tv_loginmsg_getcode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_loginmsg_getcode.setText("重新获取");
                tv_loginmsg_getcode.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                tv_loginmsg_getcode.setClickable(true);
                // Clearing the stored countdown records that no wait remains; this also happens
                // when stopTimer ends the timer early.
                LoginPreferences.setDownTime(0);
            }
        }.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to restore the
            // button's clickable state and text.
            mTimer.onFinish();
            mTimer = null;
        }
    }

    /**
     * 短信验证码自动填写 (SMSBroadcastReceiver)
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent contentModel) {
        // The field is filled only while it exists and the message carried a non-empty code.
        if (act_loginmsg_code != null && contentModel != null && !TextUtils.isEmpty(contentModel.dynamicCode)) {
            act_loginmsg_code.setText(contentModel.dynamicCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer as the view goes keeps later ticks away from its button and clears
        // the stored countdown through onFinish.
        stopTimer();
        if (loginMsgPresenter != null) {
            loginMsgPresenter.detach();
        }
    }
}
