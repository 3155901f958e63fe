/*
 * Asks the user to confirm sending a verification code to the phone from the "phone" extra, then
 * opens LoginVerifyCodeActivity. A tap either reuses a running countdown for the same stored phone
 * or has IdentityVerifyPresenter send a new code. On success it starts a 60-second countdown and
 * stores the phone in LoginPreferences. The caller extras thirdAuthorAction and thirdOtherPackage
 * are passed to the next screen and used to report cancel (400) or success (200) back to the
 * calling app.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CountDownHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.presenter.IdentityVerifyPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginIdentityVerifyActivity extends DActivity implements LoginViewContracts.SendCodeCallback {
    private String phone;
    private IdentityVerifyPresenter loginIdentityVerifyPresenter;
    private TitleView titleview;
    private TextView tv_login_status_verify;
    private LoginLoadingLayout mFl_status_verify;
    private String thirdAuthorAction;
    private String thirdOtherPackage;
    private boolean mSingleKeep;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_identityverify;
    }

    @Override
    public void initDataBeforeView() {
        phone = getIntent().getStringExtra("phone");

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleview = (TitleView) FBIA(R.id.titleview);
        tv_login_status_verify = (TextView) FBIA(R.id.tv_login_status_verify);
        mFl_status_verify = (LoginLoadingLayout) FBIA(R.id.fl_status_verify);
    }

    @Override
    public void initDataAfterView() {
        loginIdentityVerifyPresenter = new IdentityVerifyPresenter(this);
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white)
                .setTitle("", R.color.cl_333333)
                .setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelHandOtherLogin();
                        LoginIdentityVerifyActivity.this.finish();
                    }
                });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_login_status_verify, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_status_verify) {
            // The loading state stays until sendCodeError or sendCodeSucess hides it, or the
            // activity finishes on the reuse path.
            mFl_status_verify.showLoading();

            // Skips a new send when a code for this same phone is still counting down. Example: a
            // code sent 20 seconds ago leaves 40 seconds, so 40 is stored and the next screen
            // opens directly.
            if (CountDownHelper.getRemainingSeconds() > 0 && LoginPreferences.getLoginPhone() != null && !TextUtils.isEmpty(LoginPreferences.getLoginPhone()) && getInputPhone().equals(LoginPreferences.getLoginPhone())) {
                LoginPreferences.setDownTime(CountDownHelper.getRemainingSeconds());
                startIntent();
            } else {
                // Type 1 asks for a text code; sendCodeSucess gets the type back and chooses the
                // text or voice toast from it.
                loginIdentityVerifyPresenter.sendCode(1);
            }
        }

    }


    @Override
    public String getInputPhone() {
        return phone;
    }

    @Override
    public void sendCodeError() {
        mFl_status_verify.hideLoading();
    }

    @Override
    public void sendCodeSucess(int type) {
        mFl_status_verify.hideLoading();

        if (type == 1) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // The countdown and the stored down time both start at 60, so the next screen and a later
        // tap here see the same value.
        CountDownHelper.startCountDown(60);
        // Storing the phone lets the next tap compare against it and reuse the countdown instead
        // of sending again.
        LoginPreferences.setLoginPhone(getInputPhone());
        LoginPreferences.setDownTime(60);

        startIntent();
    }

    public void startIntent() {
        // Forwards the caller extras so the code screen can report the result to the calling app.
        Intent intent = new Intent(LoginIdentityVerifyActivity.this, LoginVerifyCodeActivity.class);
        intent.putExtra("thirdAuthorAction", thirdAuthorAction);
        intent.putExtra("thirdOtherPackage", thirdOtherPackage);

        if (phone != null && !TextUtils.isEmpty(phone)) {
            intent.putExtra("identityverifyphone", phone);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back on the code screen does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reports the cancel to any calling app and finishes, without calling super.
        cancelHandOtherLogin();
        finish();
    }


    private void cancelHandOtherLogin() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent launchIntent = new Intent(thirdOtherPackage);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launchIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent loginSuccessEvent) {
        try {
            // Acts only when another app started the login: it reports 200, relaunches that app,
            // moves this task back and finishes.
            if (!TextUtils.isEmpty(thirdAuthorAction)) {
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);
                Intent launchIntent = new Intent(thirdOtherPackage);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launchIntent);
                moveTaskToBack(true);
                if (this != null) {
                    LoginIdentityVerifyActivity.this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is created in initDataAfterView, so it may still be null if the activity
        // is destroyed before that step.
        if (loginIdentityVerifyPresenter != null) {
            loginIdentityVerifyPresenter.detach();
        }
        super.onDestroy();
    }
}
