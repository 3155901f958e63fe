/*
 * Declares the view interfaces that the nickname, password and avatar presenters call back into.
 * Each exposes the user id and a success callback, and the nickname and password views also supply
 * their old and new values.
 */
package duia.duiaapp.login.ui.userinfo.view;

public class UserInfoContract {
    public interface ChangePwView {
        int getMyUserId();


        String getOldPassWord();

        String getNewPassWord();

        void changePwSuccess();

    }

    public interface ChangeNickView{

        int getMyUserId();

        String getOldUserName();

        String getNewUserName();

        void changeNickSuccess(String newUserName);
    }

    public interface UserInfoView{
        int getMyUserId();

        void uploadHeadPicSuccess(String newHeadPic);

    }
}
