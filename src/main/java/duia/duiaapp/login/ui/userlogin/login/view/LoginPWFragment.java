/*
 * Runs login by account and password. LoginPwPresenter reads the inputs back through
 * getInputAccount and getInputPw and answers through LoginSucce, loginError or singleSignOn. The
 * login button looks active only while both fields have text, and onClick repeats those checks
 * plus a network check before showing the loading overlay. A good login is reported and handed to
 * LoginUserInfoManager.navigateAfterLogin. The new-device answer opens LoginIdentityVerifyActivity
 * with the user's mobile and the third-party action and package. The forget link opens
 * RetrieveActivity with the typed account.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPwPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveActivity;

/**
 * 密码登录 (LoginActivity 第一页): account and password; a new device (-4) goes on to the SMS
 * identity check, a good login to LoginUserInfoManager.
 */
public class LoginPWFragment extends DFragment implements LoginViewContracts.LoginContract {

    private EditText et_loginpw_account;
    private EditText et_loginpw_password;
    private TextView tv_loginpw_login;
    private LoginLoadingLayout mLoading;

    private LoginPwPresenter loginPwPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw;
    }

    @Override
    public void initDataBeforeView() {
        loginPwPresenter = new LoginPwPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_loginpw_account = FBIF(R.id.et_loginpw_account);
        et_loginpw_password = FBIF(R.id.et_loginpw_password);
        tv_loginpw_login = FBIF(R.id.tv_loginpw_login);
        mLoading = FBIF(R.id.fl_loginpw_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // 上次密码登录成功的账号
        String account = LoginPreferences.getPwAccount();
        if (!TextUtils.isEmpty(account)) {
            et_loginpw_account.setText(account);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_loginpw_login, this);
        // The forget link is not kept in a field; it is looked up by id here and told apart in
        // onClick.
        BindingClickHelper.bindClickDelegate(FBIF(R.id.tv_loginpw_forget), this);
        // One listener watches both fields because the button state depends on both; for example,
        // clearing the password greys the button even with an account typed.
        BaseCallbacks.OnTextChangedListener inputListener = new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(getInputAccount()) && !TextUtils.isEmpty(getInputPw())) {
                    ButtonStateHelper.setActiveStyle(tv_loginpw_login);
                } else {
                    ButtonStateHelper.setInactiveStyle(tv_loginpw_login);
                }
            }
        };
        BindingClickHelper.bindTextChangesDelegate(et_loginpw_account, inputListener);
        BindingClickHelper.bindTextChangesDelegate(et_loginpw_password, inputListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_loginpw_forget) {
            // The typed account, trimmed and possibly empty, is handed to the retrieve screen as
            // its phone.
            startActivity(new Intent(getActivity(), RetrieveActivity.class)
                    .putExtra(RetrieveActivity.EXTRA_PHONE, getInputAccount()));
        } else if (v.getId() == R.id.tv_loginpw_login) {
            CommonUtils.closeKeyboard(getActivity());
            // These checks run on each tap whatever the button's style, so an empty field is
            // caught here too.
            if (TextUtils.isEmpty(getInputAccount())) {
                ToastUtils.showCenterToast(getString(R.string.login_e_account));
                return;
            }
            if (TextUtils.isEmpty(getInputPw())) {
                ToastUtils.showCenterToast(getString(R.string.login_e_pw));
                return;
            }
            if (!CommonUtils.isNetworkConnected()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            mLoading.showLoading();
            loginPwPresenter.login();
        }
    }

    @Override
    public void LoginSucce(UserInfoEntity userinfo) {
        mLoading.hideLoading();
        // The success is reported before navigation, with the label for password login.
        UmengEventReporter.reportLoginSuccess("密码登录成功");
        if (getActivity() != null) {
            LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), userinfo);
        }
    }

    @Override
    public void loginError() {
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    @Override
    public String getInputAccount() {
        return et_loginpw_account.getText().toString().trim();
    }

    @Override
    public String getInputPw() {
        // Unlike the account, the password is not trimmed, so any spaces are sent as part of it.
        return et_loginpw_password.getText().toString();
    }

    /**
     * 新设备登录: the account's bound phone confirms it by a code (LoginIdentityVerifyActivity).
     */
    @Override
    public void singleSignOn(int state, UserInfoEntity userinfo, String action, String otherPackage) {
        // The intent needs the user's mobile, so a missing user or a detached fragment ends here
        // without navigating.
        if (getActivity() == null || userinfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LoginIdentityVerifyActivity.class);
        // The extras are keyed by plain strings, which LoginIdentityVerifyActivity has to read
        // under the same names.
        intent.putExtra("phone", userinfo.getMobile());
        intent.putExtra("thirdAuthorAction", action);
        intent.putExtra("thirdOtherPackage", otherPackage);
        startActivity(intent);
    }

    @Override
    public String getThirdAuthorAction() {
        // Returns null when the host is not a LoginActivity, so the fragment works in another
        // activity without a cast error; the same holds for getThirdOtherPackage.
        return getActivity() instanceof LoginActivity ? ((LoginActivity) getActivity()).thirdAuthorAction : null;
    }

    @Override
    public String getThirdOtherPackage() {
        return getActivity() instanceof LoginActivity ? ((LoginActivity) getActivity()).thirdOtherPackage : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached when the view is destroyed, pairing with its creation in initDataBeforeView.
        if (loginPwPresenter != null) {
            loginPwPresenter.detach();
        }
    }
}
