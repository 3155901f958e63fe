/*
 * Login screen where a user types a verification code sent to the phone number passed in the
 * launching intent. One presenter sends the code by SMS or voice and the other performs the login;
 * both call back into this activity through the contract interfaces and read the phone and code
 * from it. A CountDownTimer locks the resend button, and the seconds left are kept in
 * LoginPreferences. When the screen was opened from a third-party authorization request, leaving
 * it broadcasts a cancel to that caller and starts the other app again.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tongji.tracker.TongjiTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ButtonStateHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.login.presenter.IdentityVerifyPresenter;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

/**
 * 验证码登录界面
 */
@NBSInstrumented
public class LoginVerifyCodeActivity extends DActivity implements LoginViewContracts.SendCodeCallback, LoginViewContracts.ChangeLoginCallback {

    /**
     * Stays null if the intent has no "identityverifyphone" extra; the masked display in initView
     * is then skipped.
     */
    private String mPhone;
    //发送验证码
    private IdentityVerifyPresenter mVerifyPresenter;
    //验证码登录
    private LoginVerifyCodePresenter loginVerifyCodePresenter;

    /**
     * At most one timer runs at a time, because countDownStart stops the previous one before
     * creating a new one.
     */
    private CountDownTimer mTimer;

    /**
     * Both extras are empty unless the screen was opened from a third-party authorization;
     * cancelHandOtherLogin checks only this one.
     */
    private String thirdAuthorAction;
    private String thirdOtherPackage;

    private TextView tv_verifyvcode_showp, tv_verifyvcode_next, tv_verifyvcode_vcodeobtain;
    private AutoCompleteLoginView act_verifyvcode_inputvcode;
    private TitleView titleview;
    private LoginLoadingLayout mFl_verifyvcode_loading;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("identityverifyphone") != null) {
            mPhone = intent.getStringExtra("identityverifyphone");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_verifyvcode_showp = (TextView) FBIA(R.id.tv_verifyvcode_showp);
        act_verifyvcode_inputvcode = (AutoCompleteLoginView) FBIA(R.id.act_verifyvcode_inputvcode);
        tv_verifyvcode_next = (TextView) FBIA(R.id.tv_verifyvcode_next);
        tv_verifyvcode_vcodeobtain = (TextView) FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleview = (TitleView) FBIA(R.id.titleview);
        mFl_verifyvcode_loading = (LoginLoadingLayout) FBIA(R.id.fl_verifyvcode_loading);

    }

    @Override
    public void initDataAfterView() {
        mVerifyPresenter = new IdentityVerifyPresenter(this);
        loginVerifyCodePresenter = new LoginVerifyCodePresenter(this);
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //标题设置
        titleview.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
            @Override
            public void onClick(View actionView) {
                cancelHandOtherLogin();
                finish();
            }
        });

        if (mPhone != null) {
            // For an 11-digit number this shows the first three digits (indices 0 to 2) and the
            // last three (indices 8 to 10), so the format string receives only the prefix and
            // suffix.
            tv_verifyvcode_showp.setText(String.format(getString(R.string.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)));

        }
        // Starts from the stored seconds, so a resend lockout that is still recorded applies again
        // when the screen reopens; a stored 0 ends at once and enables the button.
        countDownStart(LoginPreferences.getDownTime());
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_verifyvcode_next, this);
        BindingClickHelper.bindClickDelegate(tv_verifyvcode_vcodeobtain, this);

        BindingClickHelper.bindTextChangesDelegate(act_verifyvcode_inputvcode, new BaseCallbacks.OnTextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence s) {
                        // A sixth character submits the code without a tap, and the button is made
                        // unclickable so a tap cannot send a second login request;
                        // changeLoginError and the no-network path make it clickable again.
                        if (s.length() == 6) {
                            ButtonStateHelper.setActiveStyle(tv_verifyvcode_next);
                            tv_verifyvcode_next.setClickable(false);
                            changeLoginNext();
                        } else {
                            ButtonStateHelper.setInactiveStyle(tv_verifyvcode_next);
                        }
                    }
                }

        );
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_verifyvcode_next) {
            changeLoginNext();
        } else if (id == R.id.tv_verifyvcode_vcodeobtain) {
            // Checks the network before the dialog opens, so no send request starts while offline.
            if (!CommonUtils.isNetworkConnected()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showDialog();
        }

    }

    private void changeLoginNext() {
        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            // Restores the button that the auto-submit path disabled, because no login request was
            // made.
            tv_verifyvcode_next.setClickable(true);
            return;
        }
        mFl_verifyvcode_loading.showLoading();
        loginVerifyCodePresenter.login();
    }

    @Override
    public void onBackPressed() {
        cancelHandOtherLogin();
        finish();
    }

    private void showDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.OnSendCodeClickListener() {
            @Override
            public void onVoiceSendClick() {
                // Voice goes out as channel 2 and SMS as channel 1, and sendCodeSucess treats the
                // channel values the same way.
                mVerifyPresenter.sendCode(2);
            }

            @Override
            public void onMsgSendClick() {
                mVerifyPresenter.sendCode(1);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public String getInputCode() {
        return act_verifyvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {

        return mPhone;
    }

    @Override
    public void sendCodeError() {
        mFl_verifyvcode_loading.hideLoading();
    }

    @Override
    public void changeLoginError() {
        mFl_verifyvcode_loading.hideLoading();
        if(tv_verifyvcode_next != null){
            tv_verifyvcode_next.setClickable(true);
        }

    }

    @Override
    public void sendCodeSucess(int channel) {
        // Any channel other than 1 or 2 leaves the stored time unchanged, and the countdown
        // restarts from that value.
        mFl_verifyvcode_loading.hideLoading();
        if (channel == 1) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
            LoginPreferences.setDownTime(60);
        } else if (channel == 2) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
            LoginPreferences.setDownTime(60);
        }
        // getDownTime is read before countDownStart runs stopTimer, whose onFinish resets the
        // stored value to 0, so the new timer still gets the 60 just saved.
        countDownStart(LoginPreferences.getDownTime());
    }

    @Override
    public void changeLoginSucess(UserInfoEntity userinfo) {
        // Any exception in the post-login steps is only printed, so a failure in navigation or
        // reporting leaves the screen as it is.
        try {
            mFl_verifyvcode_loading.hideLoading();

            LoginPreferences.setPwAccount(userinfo.getMobile());
            CommonUtils.hideKeyboardAfterLogin(this);
            LoginUserInfoManager.getInstance().navigateAfterLogin(this, userinfo);

            UmengEventReporter.reportLoginSuccess("验证码登录成功");
            TongjiTracker.trackLogin(userinfo.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void countDownStart(int downTime) {
        stopTimer();
        // downTime is in seconds and the timer needs milliseconds; with a tick every second a
        // value of 60 gives labels counting down from about 59.
        mTimer = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                // Integer division drops the milliseconds, so 59500 ms left shows as 59.
                tv_verifyvcode_vcodeobtain.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                tv_verifyvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifyvcode_vcodeobtain.setText("重新获取");
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                tv_verifyvcode_vcodeobtain.setClickable(true);
                // Clearing the stored time means a later reopen does not lock the button again.
                LoginPreferences.setDownTime(0);
            }
        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // onFinish is called by hand because cancel alone does not run it; this re-enables the
            // button and resets the stored time before a new countdown starts.
            mTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only cancel is called here, not onFinish, so the stored seconds are not reset to 0 and
        // the next visit counts down again from the saved value.
        if (mTimer != null) {
            mTimer.cancel();
        }
        try {
            mVerifyPresenter.detach();
            loginVerifyCodePresenter.detach();
            CountDownHelper.cancelCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * 取消第三方的登录
     */
    private void cancelHandOtherLogin() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            // The broadcast uses the caller's action string with stateType 400, so the caller
            // learns the login was abandoned.
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);

            // thirdOtherPackage is used as the intent action; the new-task flag is needed because
            // the app being started belongs to another task.
            Intent launchIntent = new Intent(thirdOtherPackage);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launchIntent);
        }
    }

    /*******************************
     * 说明：NBS流量监控工具加入的方法
     ******************************************/

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these overrides reports the lifecycle event to the NBS monitoring agent under
        // the class name, then calls the superclass method.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
