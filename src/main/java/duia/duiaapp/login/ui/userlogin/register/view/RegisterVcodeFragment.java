/*
 * Code page of registration, built on CodeStepFragment: one presenter verifies the typed code and
 * another sends a new one. The fragment implements both view contracts and reads the phone from
 * RegisterActivity for each. A verified code is stored in the host, which opens the password page.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterVCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.CodeStepFragment;

/**
 * 注册第二步: the code sent to the phone of step one (see CodeStepFragment). A new code is an SMS.
 */
public class RegisterVcodeFragment extends CodeStepFragment implements RegisterViewContracts.RegisterVCodeView,
        RegisterViewContracts.RegisterPhoneView {

    private RegisterVCodePresenter verifyPresenter;
    /**
     * The same presenter type as the phone page, here used only to resend.
     */
    private RegisterPhonePresenter sendPresenter;

    @Override
    public void initDataBeforeView() {
        verifyPresenter = new RegisterVCodePresenter(this);
        sendPresenter = new RegisterPhonePresenter(this);
    }

    @Override
    protected void requestVerify() {
        verifyPresenter.verifyVCode();
    }

    @Override
    protected void requestCode(int type) {
        // type is the channel the base class asks for; it goes to the presenter unchanged.
        sendPresenter.obtainVCode(type);
    }

    @Override
    protected void onCodeChecked(String code) {
        ((RegisterActivity) getActivity()).onCodeChecked(code);
    }

    @Override
    public String getPhone() {
        // The phone fixed on step one, or from the "phone" extra.
        return ((RegisterActivity) getActivity()).getPhone();
    }

    @Override
    public String getInputVcode() {
        return inputCode();
    }

    @Override
    public void verifySucess(String code) {
        onVerified(code);
    }

    @Override
    public void verifyError() {
        onVerifyFailed();
    }

    /** Resend: the phone of step one. */
    @Override
    public String getInputPhone() {
        // Returns the host's phone, so a resend never reads an input field.
        return getPhone();
    }

    @Override
    public void sucessToObtainVCode(String phone, int type) {
        // Uses the phone page's constant, so both pages wait the same 60 seconds.
        onCodeSent(type, RegisterPhoneFragment.CODE_DOWN_TIME);
    }

    @Override
    protected void detachPresenters() {
        // Both presenters are detached, since each was created in initDataBeforeView.
        verifyPresenter.detach();
        sendPresenter.detach();
    }
}
