package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 第三方注册各页面的view接口, one per presenter of the third-party registration screen.
 */
public class AuthViewContracts {

    /**
     * 昵称和手机号 (RegisterPresenter): the nickname is checked, then a code goes to the phone.
     */
    public interface NickView {
        String getInputNick();

        String getInputPhone();

        void succeedNick();

        /** The nickname is taken; names the server offers instead. */
        void repeatNick(String suggestions);

        /** A code of channel type (1 SMS, 2 voice) was sent to phone. */
        void succeedSendCode(String nickName, String phone, int type);

        void onError();
    }

    /**
     * 验证码 (VerifyCodePresenter).
     */
    public interface VerifyCodeView {
        String getInputPhone();

        String getInputCode();

        void VerifyCodeSeccess(String code);

        void VerifyCodeError();
    }

    /**
     * 学习计划, the last page, which registers (ThirdPartyRegisterPresenter).
     */
    public interface ThirdPartyView {
        void showLoading();

        String getInputPhone();

        String getInputCode();

        String getInputPW();

        String getInputNick();

        String getWX();

        /** 1 when the user wants a study plan, else 0. */
        int getIsPlan();

        void thirdUserRegisSuccess(UserInfoEntity userInfoEntity);

        /** Ends the loading state; also called after a success. */
        void onError();
    }
}
