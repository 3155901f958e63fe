/*
 * Names the content provider authority and the usersLogin URI that UserLoginDao inserts into and
 * queries.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.net.Uri;
import android.provider.BaseColumns;

import duia.duiaapp.core.helper.AppContextHolder;

/**
 * Class desc:用户信息 数据库存储 表名
 */

public class DbContract {
    /**
     * Evaluated once when the class loads, so AppContextHolder must already hold a context by the
     * first use of DbContract.
     */
    public static final String authority = AppContextHolder.getContext().getPackageName() + ".DuiaLoginContentProvider";

    public static final class UsersLoginTable implements BaseColumns {
        public static final Uri contentUri = Uri.parse("content://" + DbContract.authority + "/usersLogin");
    }
}
