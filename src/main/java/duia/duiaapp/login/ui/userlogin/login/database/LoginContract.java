/*
 * Holds the content URI through which UserDao inserts rows into the usersThreeLogin table via a
 * content provider.
 */
package duia.duiaapp.login.ui.userlogin.login.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用户信息表
 */
public class LoginContract {
    public static final class UsersEntry implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + "com.evdanix.duiaapp.LoginContentProvider" + "/usersThreeLogin");

    }
}
