/*
 * Fills in the code step of third-party registration. CodeStepFragment drives the page and calls
 * requestVerify, requestCode and onCodeChecked, which this class routes to VerifyCodePresenter,
 * RegisterPresenter and the hosting AuthPhoneActivity. The presenters read the phone, code and
 * nickname back through the view getters. The phone and nickname come from the activity rather
 * than from fields on this page. Results return through VerifyCodeSeccess, VerifyCodeError and
 * succeedSendCode, which feed CodeStepFragment's onVerified, onVerifyFailed and onCodeSent.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.ui.userlogin.auth.presenter.RegisterPresenter;
import duia.duiaapp.login.ui.userlogin.auth.presenter.VerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.CodeStepFragment;

/**
 * 第三方注册第二步: the register code sent to the phone of step one (see CodeStepFragment). A new
 * code is an SMS, asked for with the nickname of step one.
 */
public class AuthVcodeFragment extends CodeStepFragment implements AuthViewContracts.VerifyCodeView,
        AuthViewContracts.NickView {

    private VerifyCodePresenter verifyPresenter;
    private RegisterPresenter sendPresenter;

    @Override
    public void initDataBeforeView() {
        verifyPresenter = new VerifyCodePresenter(this);
        // Both presenters take this fragment as their view; detachPresenters releases both
        // together.
        sendPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void requestVerify() {
        verifyPresenter.verifyCode();
    }

    @Override
    protected void requestCode(int type) {
        sendPresenter.sendVerifyCode(type);
    }

    @Override
    protected void onCodeChecked(String code) {
        // The checked code goes to the activity, which keeps it for the final registration
        // request.
        host().onCodeChecked(code);
    }

    private AuthPhoneActivity host() {
        return (AuthPhoneActivity) getActivity();
    }

    @Override
    public String getInputPhone() {
        return host().getPhone();
    }

    @Override
    public String getInputCode() {
        return inputCode();
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        onVerified(code);
    }

    @Override
    public void VerifyCodeError() {
        onVerifyFailed();
    }

    /** Resend: the nickname of step one. */
    @Override
    public String getInputNick() {
        return host().getNickName();
    }

    /**
     * These stay empty because this page only calls sendVerifyCode on RegisterPresenter, so no
     * nickname check is started from here.
     */
    @Override
    public void succeedNick() {
    }

    @Override
    public void repeatNick(String suggestions) {
    }

    @Override
    public void succeedSendCode(String nickName, String phone, int type) {
        // The countdown uses AuthPhoneFragment's constant, so a resend here waits as long as the
        // first send did.
        onCodeSent(type, AuthPhoneFragment.CODE_DOWN_TIME);
    }

    @Override
    protected void detachPresenters() {
        verifyPresenter.detachView();
        sendPresenter.detachView();
    }
}
