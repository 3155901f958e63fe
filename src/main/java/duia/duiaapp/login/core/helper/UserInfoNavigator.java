/*
 * Opens the user info screen from the application context, by an implicit intent on a duia-scheme
 * URI built from the package name.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import android.content.Intent;
import android.net.Uri;

public class UserInfoNavigator {

    public static void openUserInfo(){
        Uri uri = Uri.parse("duia://" + AppContextHolder.getContext().getPackageName() +".userinfo");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setAction replaces ACTION_VIEW with the package name, so the target must declare that
        // action. If nothing resolves the intent, nothing happens.
        intent.setAction(AppContextHolder.getContext().getPackageName());
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(intent);
        }
    }

}
