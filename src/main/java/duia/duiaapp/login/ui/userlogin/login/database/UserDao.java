/*
 * Writes one user record through the ContentResolver to the usersThreeLogin URI; the keys must
 * match the table's column names, so renaming a column means changing both places.
 */
package duia.duiaapp.login.ui.userlogin.login.database;

import android.content.ContentValues;
import android.content.Context;

public class UserDao {

    public static void insertUser(Context context, String username, int userId, String qqNumber, String photoUrl,
                                  String password, String phoneNumber, String sex) {

        ContentValues values = new ContentValues();

        values.put("name", username);
        values.put("userId", userId);
        values.put("qqNumber", qqNumber);
        values.put("photoUrl", photoUrl);
        values.put("password", password);
        values.put("phoneNumber", phoneNumber);
        values.put("sex", sex);

        // The resolver routes by the authority in CONTENT_URI; the returned row URI is dropped.
        context.getContentResolver().insert(LoginContract.UsersEntry.CONTENT_URI, values);
    }
}
