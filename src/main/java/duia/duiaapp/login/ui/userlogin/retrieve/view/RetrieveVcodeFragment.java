package duia.duiaapp.login.ui.userlogin.retrieve.view;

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
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrievePhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveVcodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.CodeButtonTimer;

/**
 * 找回密码第二步: the code sent to the phone of step one. Six digits are checked at once; a new
 * code (voice or SMS) can be asked for when the countdown is over.
 */
public class RetrieveVcodeFragment extends DFragment implements RetrieveViewContract.VcodeView,
        RetrieveViewContract.PhoneView {

    private TextView tv_code_showp;
    private AutoCompleteLoginView act_code_input;
    private TextView tv_code_obtain;
    private TextView tv_code_next;
    private LoginLoadingLayout fl_code_loading;
    private CodeButtonTimer codeTimer;
    private RetrieveVcodePresenter verifyPresenter;
    private RetrievePhonePresenter sendPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_code_step;
    }

    @Override
    public void initDataBeforeView() {
        verifyPresenter = new RetrieveVcodePresenter(this);
        sendPresenter = new RetrievePhonePresenter(this);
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
            showSendDialog();
        }
    }

    /** Voice call (2) or SMS (1). */
    private void showSendDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.OnSendCodeClickListener() {
            @Override
            public void onVoiceSendClick() {
                tv_code_obtain.setClickable(false);
                sendPresenter.requestVcode(2);
            }

            @Override
            public void onMsgSendClick() {
                tv_code_obtain.setClickable(false);
                sendPresenter.requestVcode(1);
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    private void verifyCode() {
        if (TextUtils.isEmpty(getInputCode())) {
            ToastUtils.showCenterToast(getString(R.string.str_login_e_code));
            return;
        }
        fl_code_loading.showLoading();
        tv_code_next.setClickable(false);
        verifyPresenter.verifyVcode();
    }

    @Override
    public String getInputPhone() {
        return ((RetrieveActivity) getActivity()).getPhone();
    }

    @Override
    public String getInputCode() {
        return act_code_input.getText().toString().trim();
    }

    @Override
    public void verifySucce(String code) {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
        ((RetrieveActivity) getActivity()).onCodeChecked(code);
    }

    @Override
    public void verifyError() {
        fl_code_loading.hideLoading();
        tv_code_next.setClickable(true);
    }

    @Override
    public void sendSucce(String phone, int type) {
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        LoginPreferences.setDownTime(RetrievePhoneFragment.CODE_DOWN_TIME);
        codeTimer.start(RetrievePhoneFragment.CODE_DOWN_TIME);
    }

    @Override
    public void onError() {
        tv_code_obtain.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        codeTimer.stop();
        verifyPresenter.detachView();
        sendPresenter.detachView();
    }
}
