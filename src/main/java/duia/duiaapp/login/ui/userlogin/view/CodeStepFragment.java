package duia.duiaapp.login.ui.userlogin.view;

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

/**
 * 验证码步骤 (register, retrieve password, third-party registration): the code sent to the phone
 * of step one. Six digits are checked at once; the button below checks again, the one beside the
 * field asks for a new code when the countdown is over. A page says how it checks and sends the
 * code and where a checked code goes; its presenters' answers come back through onVerified,
 * onVerifyFailed, onCodeSent and onError.
 */
public abstract class CodeStepFragment extends DFragment {

    private TextView tv_code_showp;
    private AutoCompleteLoginView act_code_input;
    protected TextView tv_code_obtain;
    private TextView tv_code_next;
    private LoginLoadingLayout fl_code_loading;
    private CodeButtonTimer codeTimer;

    /** The phone of step one, where the code went. */
    public abstract String getInputPhone();

    /** Asks the server to check the code typed in. */
    protected abstract void requestVerify();

    /** Asks the server for a new code: 1 SMS, 2 voice call. */
    protected abstract void requestCode(int type);

    /** The code was right: the page's activity moves on with it. */
    protected abstract void onCodeChecked(String code);

    protected abstract void detachPresenters();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_code_step;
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
        String phone = getInputPhone();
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
            onObtainClick();
        }
    }

    /** The button beside the field, with a network: an SMS code. */
    protected void onObtainClick() {
        sendCode(1);
    }

    /** A new code of the given type; the button waits for the answer. */
    protected final void sendCode(int type) {
        tv_code_obtain.setClickable(false);
        requestCode(type);
    }

    private void verifyCode() {
        if (TextUtils.isEmpty(inputCode())) {
            ToastUtils.showCenterToast(getString(R.string.str_login_e_code));
            return;
        }
        fl_code_loading.showLoading();
        tv_code_next.setClickable(false);
        requestVerify();
    }

    /** The code typed in. */
    protected final String inputCode() {
        return act_code_input.getText().toString().trim();
    }

    /** The server took the code. */
    protected final void onVerified(String code) {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
        onCodeChecked(code);
    }

    /** The server refused the code. */
    protected final void onVerifyFailed() {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
    }

    /** A new code is on its way: the countdown starts again from downTime seconds. */
    protected final void onCodeSent(int type, int downTime) {
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        LoginPreferences.setDownTime(downTime);
        codeTimer.start(downTime);
    }

    /** No new code was sent: the button can be tried again. */
    public void onError() {
        tv_code_obtain.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        codeTimer.stop();
        detachPresenters();
    }
}
