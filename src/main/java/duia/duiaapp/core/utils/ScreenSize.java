/*
 * Reports the screen width and height in pixels, read from the default display through the window
 * service, with the resources' display metrics as a fallback.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import duia.duiaapp.core.helper.AppContextHolder;

public class ScreenSize
{
    public static int getScreenWidth()
    {
        WindowManager wm = (WindowManager) AppContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, DisplayMetrics supplies the size instead.
        if (null == wm) {
            return AppContextHolder.getApplication().getResources().getDisplayMetrics().widthPixels;
        } else {
            Point size = new Point();

            // On API 17 and later, getRealSize gives the full display including system bars; older
            // versions use getSize, which can leave out system decoration areas.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(size);
            } else {
                wm.getDefaultDisplay().getSize(size);
            }

            return size.x;
        }
    }

    public static int getScreenHeight()
    {
        WindowManager wm = (WindowManager) AppContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) {
            return AppContextHolder.getApplication().getResources().getDisplayMetrics().heightPixels;
        } else {
            Point size = new Point();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(size);
            } else {
                wm.getDefaultDisplay().getSize(size);
            }

            return size.y;
        }
    }
}
