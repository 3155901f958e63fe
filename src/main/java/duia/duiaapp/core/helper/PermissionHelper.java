/*
 * Answers whether an activity already holds every permission in a list, and creates the
 * RxPermissions object through which the activity asks for them.
 */
package duia.duiaapp.core.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Runtime permissions: whether they are all granted, and the RxPermissions that asks for them.
 */
public class PermissionHelper {

    /**
     * Returns false at the first permission not granted; an empty array yields true, and the
     * result is never null despite the boxed Boolean type.
     */
    public static Boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static RxPermissions createRxPermissions(Activity activity) {
        return new RxPermissions(activity);
    }
}
