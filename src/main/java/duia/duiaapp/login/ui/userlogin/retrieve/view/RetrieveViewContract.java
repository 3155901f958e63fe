package duia.duiaapp.login.ui.userlogin.retrieve.view;

/**
 * 找回密码各页面的view接口, one per presenter of the retrieve screen.
 */
public class RetrieveViewContract {

    /**
     * 输入手机号 (RetrievePhonePresenter).
     */
    public interface PhoneView {
        String getInputPhone();

        /** A code of channel type (1 SMS, 2 voice) was sent to phone. */
        void sendSucce(String phone, int type);

        void onError();
    }

    /**
     * 输入验证码 (RetrieveVcodePresenter).
     */
    public interface VcodeView {
        String getInputPhone();

        String getInputCode();

        void verifySucce(String code);

        void verifyError();
    }

    /**
     * 设置新密码 (RetrieveSetPWPresenter).
     */
    public interface SetPWView {
        String getPhone();

        String getCode();

        String getNewPW();

        void NewPWsetSucce();

        void onError();
    }
}
