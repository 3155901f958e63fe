package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;

/**
 * 登录模块通用工具: network state, input checks, keyboard, device/channel ids and small drawing
 * helpers used by the login screens.
 */
public class CommonUtils {

    /** 手机号: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /**
     * 圆角背景: corner radius and stroke width in dp, stroke and fill as color resources.
     */
    public static GradientDrawable createRoundedBackground(int radiusDp, int strokeDp, int strokeColorRes, int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(AppContextHolder.getContext().getResources().getColor(fillColorRes));
        drawable.setCornerRadius(dpToPx(radiusDp));
        drawable.setStroke(dpToPx(strokeDp), AppContextHolder.getContext().getResources().getColor(strokeColorRes));
        return drawable;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Not null, not blank and not the text "null". */
    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    public static boolean isValidString(String text) {
        return isNotEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return !isNotEmpty(text);
    }

    public static boolean isEmptyNick(String nick) {
        return isEmpty(nick);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * 昵称含非法字符: characters that cannot be stored or shown as text (emoji and other
     * surrogate pairs, control characters).
     */
    public static boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 密码含非法字符: anything but printable ASCII (no spaces, no Chinese, no emoji).
     */
    public static boolean hasIllegalChar(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x21 || c > 0x7e) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存图片数据到文件, replacing the file. Returns false when it cannot be written.
     */
    public static boolean saveBitmap(byte[] data, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        closeKeyboard(activity);
    }

    /**
     * 登录成功后, before the login screens hand over: the soft keyboard is closed.
     */
    public static void afterLogin(Activity activity) {
        closeKeyboard(activity);
    }

    public static void hideKeyboardAfterLogin(Activity activity) {
        afterLogin(activity);
    }

    /** 渠道 of this build (empty when unset). */
    public static String getChannel(Context context) {
        return AppEnvironment.channel == null ? "" : AppEnvironment.channel;
    }

    /**
     * 设备号: the IMEI when the phone permission allows it, else the ANDROID_ID, else "".
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
