package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 注册各页面的view接口, one per presenter of the register screen.
 */
public class RegisterViewContracts {

    /**
     * 输入手机号 (RegisterPhonePresenter).
     */
    public interface RegisterPhoneView {
        String getInputPhone();

        /** A code of channel type (1 SMS, 2 voice) was sent to phone. */
        void sucessToObtainVCode(String phone, int type);

        void onError();
    }

    /**
     * 输入验证码 (RegisterVCodePresenter).
     */
    public interface RegisterVCodeView {
        String getPhone();

        String getInputVcode();

        void verifySucess(String code);

        void verifyError();
    }

    /**
     * 设置昵称 (RegisterSetNickPresenter).
     */
    public interface RegisterNickView {
        String getInputNick();

        void sucessNick(String nickName);

        /** The nickname is taken; names the server offers instead. */
        void failNick(String suggestions);

        void registerError();
    }

    /**
     * 学习计划, the last page, which registers (RegisterPlanPresenter).
     */
    public interface RegisterPlanView {
        void showLoading();

        String getPhone();

        String getCode();

        String getPW();

        String getInputNick();

        String getWX();

        /** 1 when the user wants a study plan, else 0. */
        int getIsPlan();

        void registerSuccess(UserInfoEntity userInfoEntity);

        /** Ends the loading state; also called after a success. */
        void registerError();
    }
}
