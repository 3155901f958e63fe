package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterVCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.CodeButtonTimer;

/**
 * 注册第二步: the code sent to the phone of step one. Six digits are checked at once; the
 * button below checks again, the one beside the field sends a new code when the countdown is over.
 */
public class RegisterVcodeFragment extends DFragment implements RegisterViewContracts.RegisterVCodeView,
        RegisterViewContracts.RegisterPhoneView {

    private TextView tv_code_showp;
    private AutoCompleteLoginView act_code_input;
    private TextView tv_code_obtain;
    private TextView tv_code_next;
    private LoginLoadingLayout fl_code_loading;
    private CodeButtonTimer codeTimer;
    private RegisterVCodePresenter verifyPresenter;
    private RegisterPhonePresenter sendPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_code_step;
    }

    @Override
    public void initDataBeforeView() {
        verifyPresenter = new RegisterVCodePresenter(this);
        sendPresenter = new RegisterPhonePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_code_showp = FBIF(R.id.tv_code_showp);
        act_code_input = FBIF(R.id.act_code_input);
        tv_code_obtain = FBIF(R.id.tv_code_obtain);
        tv_code_next = FBIF(R.id.tv_code_next);
        fl_code_loading = FBIF(R.id.fl_code_loading);
        codeTimer = new CodeButtonTimer(tv_code_obtain);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
            onShown();
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_code_next, this);
        BindingClickHelper.bindClickDelegate(tv_code_obtain, this);
        BindingClickHelper.bindTextChangesDelegate(act_code_input, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() == 6) {
                    ButtonStateHelper.setActiveStyle(tv_code_next);
                    verifyCode();
                } else {
                    ButtonStateHelper.setInactiveStyle(tv_code_next);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && tv_code_showp != null) {
            onShown();
        }
    }

    /** The page comes up: where the code went, and the time left before a new one. */
    private void onShown() {
        String phone = getPhone();
        if (phone != null && phone.length() == 11) {
            tv_code_showp.setText(String.format(getString(R.string.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11)));
        }
        codeTimer.start(LoginPreferences.getDownTime());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code_next) {
            verifyCode();
        } else if (v.getId() == R.id.tv_code_obtain) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            tv_code_obtain.setClickable(false);
            sendPresenter.obtainVCode(1);
        }
    }

    private void verifyCode() {
        if (TextUtils.isEmpty(getInputVcode())) {
            ToastUtils.showCenterToast(getString(R.string.str_login_e_code));
            return;
        }
        fl_code_loading.showLoading();
        tv_code_next.setClickable(false);
        verifyPresenter.verifyVCode();
    }

    @Override
    public String getPhone() {
        return ((RegisterActivity) getActivity()).getPhone();
    }

    @Override
    public String getInputVcode() {
        return act_code_input.getText().toString().trim();
    }

    @Override
    public void verifySucess(String code) {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
        ((RegisterActivity) getActivity()).onCodeChecked(code);
    }

    @Override
    public void verifyError() {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
    }

    /** Resend: the phone of step one. */
    @Override
    public String getInputPhone() {
        return getPhone();
    }

    @Override
    public void sucessToObtainVCode(String phone, int type) {
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        LoginPreferences.setDownTime(RegisterPhoneFragment.CODE_DOWN_TIME);
        codeTimer.start(RegisterPhoneFragment.CODE_DOWN_TIME);
    }

    @Override
    public void onError() {
        tv_code_obtain.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        codeTimer.stop();
        verifyPresenter.detach();
        sendPresenter.detach();
    }
}
