/*
 * Groups the callback interfaces that login presenters use to call back into their screens. A
 * screen implements only the interfaces for the flows it runs, as LoginVerifyCodeActivity does
 * with SendCodeCallback and ChangeLoginCallback. Each interface pairs success and error callbacks
 * with getters through which the presenter reads the user's input.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class LoginViewContracts {

    /**
     * 发送验证码mvp接口
     */
    public interface SendCodeCallback {
        /**
         * channel is the channel that succeeded: 1 for SMS, 2 for voice, as
         * LoginVerifyCodeActivity uses it.
         */
        void sendCodeSucess(int channel);

        /**
         * LoginVerifyCodeActivity uses this only to hide its loading view and adds no message of
         * its own.
         */
        void sendCodeError();

        String getInputPhone();
    }

    /**
     * 完成登录mvp接口
     */
    public interface ChangeLoginCallback {
        void changeLoginSucess(UserInfoEntity userinfo);

        void changeLoginError();

        String getInputCode();

        /**
         * The same signature is in SendCodeCallback, so one implementation in a class serves both
         * interfaces.
         */
        String getInputPhone();
    }

    /**
     * 第三方登录mvp接口
     */
    public interface ThirdLoginCallback {
        void ThirdLoginSucess(UserInfoEntity userinfo);

        void ThirdLoginError();
    }

    /**
     * 登录mvp接口
     */
    public interface LoginContract {
        void LoginSucce(UserInfoEntity userinfo);

        void loginError();

        String getInputAccount();

        String getInputPw();

        void singleSignOn(int state, UserInfoEntity userinfo, String action, String otherPackage);

        String getThirdAuthorAction();

        String getThirdOtherPackage();
    }

    /**
     * 验证码mvp接口
     */
    public interface VerifyCodeContract {
        /**
         * These getters supply the input that the presenter reads; the other methods report the
         * results back to the screen.
         */
        String getInputPhone();

        String getInputCode();

        void verifyCode2Register(String phone, String code);

        void sendSucess(int channel, int codeType);

        void sendError(int channel, int state);

        void codeLoginSucess(UserInfoEntity userinfo);

        void loginError();
    }

    public interface LoginResultCallback {
        /**
         * The flag tells the implementation whether to open the main page after the logout is
         * handled.
         */
        void onLoggedOut(boolean openMainPage);

        /**
         * 打开传入的URI（登录失效时为主页URI）
         */
        void openUri(String uriString);

        /**
         * 用户登录成功--但未区分是新老用户
         */
        void onLoginSuccess(Activity activity, UserInfoEntity userInfoEntity);

        /**
         * 执行老用户跳转逻辑
         */
        void loginWithVip(Activity activity, UserInfoEntity userInfoEntity, UserVipEntity userVipEntity);

        /**
         * 执行老用户跳转逻辑
         */
        void loginWithStudent(Activity activity, UserInfoEntity userInfoEntity, StudentIEntity studentIEntity);
    }

}
