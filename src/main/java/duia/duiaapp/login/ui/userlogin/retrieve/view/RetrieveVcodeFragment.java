/*
 * Code page of retrieval, built on CodeStepFragment: one presenter verifies the typed code and
 * another sends a new one. Unlike the register code page, asking for a new code opens a dialog to
 * choose a voice call or an SMS. Both contracts read the phone from RetrieveActivity, and a
 * verified code is stored in the host, which opens the password page.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrievePhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveVcodePresenter;
import duia.duiaapp.login.ui.userlogin.view.CodeStepFragment;

/**
 * 找回密码第二步: the code sent to the phone of step one (see CodeStepFragment). A new code can be
 * a voice call or an SMS.
 */
public class RetrieveVcodeFragment extends CodeStepFragment implements RetrieveViewContract.VcodeView,
        RetrieveViewContract.PhoneView {

    private RetrieveVcodePresenter verifyPresenter;
    /**
     * The phone page's presenter type, used here only to resend.
     */
    private RetrievePhonePresenter sendPresenter;

    @Override
    public void initDataBeforeView() {
        verifyPresenter = new RetrieveVcodePresenter(this);
        sendPresenter = new RetrievePhonePresenter(this);
    }

    /** Voice call (2) or SMS (1). */
    @Override
    protected void onObtainClick() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        // Each choice hands its channel to sendCode of the base class.
        dialog.loginDialogOnClick(new LoginSendCodeDialog.OnSendCodeClickListener() {
            @Override
            public void onVoiceSendClick() {
                sendCode(2);
            }

            @Override
            public void onMsgSendClick() {
                sendCode(1);
            }
        });
        // Shown with no tag.
        dialog.show(getFragmentManager(), null);
    }

    @Override
    protected void requestVerify() {
        verifyPresenter.verifyVcode();
    }

    @Override
    protected void requestCode(int type) {
        // The channel chosen in the dialog reaches the presenter unchanged.
        sendPresenter.requestVcode(type);
    }

    @Override
    protected void onCodeChecked(String code) {
        ((RetrieveActivity) getActivity()).onCodeChecked(code);
    }

    @Override
    public String getInputPhone() {
        // One method serves both contracts, so verifying and resending both use the phone from
        // step one.
        return ((RetrieveActivity) getActivity()).getPhone();
    }

    @Override
    public String getInputCode() {
        return inputCode();
    }

    @Override
    public void verifySucce(String code) {
        onVerified(code);
    }

    @Override
    public void verifyError() {
        onVerifyFailed();
    }

    @Override
    public void sendSucce(String phone, int type) {
        // Uses the phone page's constant, so the wait is 60 seconds on both pages.
        onCodeSent(type, RetrievePhoneFragment.CODE_DOWN_TIME);
    }

    @Override
    protected void detachPresenters() {
        // Both presenters created in initDataBeforeView are detached.
        verifyPresenter.detachView();
        sendPresenter.detachView();
    }
}
