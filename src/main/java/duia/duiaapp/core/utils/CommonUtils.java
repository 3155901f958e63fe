/*
 * Static helpers shared across the app: unit conversion against the display metrics,
 * GradientDrawable backgrounds built from color resources or hex strings, string checks that treat
 * null, blank and "null" alike, input validation, and device, package and keyboard queries. Most
 * methods reach resources and system services through AppContextHolder.getApplication(), so that
 * application must be set before the first call. The drawable builders pass colors to
 * Color.parseColor as "#ff" followed by the six hex digits from getColorHex. Several string
 * helpers delegate to isStringNotEmpty, so they share its idea of an empty value. The class holds
 * no fields; scheduleTimeJob keeps its job id in AppPreferences instead.
 */
package duia.duiaapp.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.model.TimeMangerEntity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Multiplies by the display density and adds 0.5 before the int cast to round to nearest; 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28 px, where a plain cast would give 27.
     */
    public static int dp2px(float dpValue) {
        return (int) ((dpValue * AppContextHolder.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Same rounding as dp2px but with scaledDensity, so the result also follows the user's
     * font-size setting.
     */
    public static int sp2px(float spValue) {
        return (int) ((spValue * AppContextHolder.getApplication().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Radius and stroke width are in dp and converted here; both colors are resource ids, and any
     * alpha they carry is dropped because getColorHex keeps only RGB.
     */
    public static GradientDrawable createRoundedStrokeDrawable(int radiusDp, int strokeWidthDp, int strokeColorRes, int fillColorRes) {
        int radiusPx = dp2px(radiusDp);
        int strokeWidthPx = dp2px(strokeWidthDp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Integer.toHexString(255) yields "ff", so the string is "#ffRRGGBB", the fully opaque
        // eight-digit form that Color.parseColor accepts.
        gradientDrawable.setColor(Color.parseColor("#" + Integer.toHexString(255) + getColorHex(fillColorRes)));
        gradientDrawable.setCornerRadius((float) radiusPx);
        gradientDrawable.setStroke(strokeWidthPx, Color.parseColor("#" + Integer.toHexString(255) + getColorHex(strokeColorRes)));
        return gradientDrawable;
    }

    public static boolean isListNotEmpty(List list) {
        // Both null and size 0 give false.
        return (list == null || list.size() <= 0) ? false : true;
    }

    public static boolean isStringNotEmpty(String text) {
        // The text is trimmed before the checks, so whitespace-only text counts as empty, and so
        // does the word "null" in any letter case; "  NULL " gives false.
        return (text == null || text.trim().length() <= 0 || text.trim().equalsIgnoreCase("null")) ? false : true;
    }

    /**
     * Two values that are both empty by isStringNotEmpty count as equal, so null, "" and "null"
     * all match each other; otherwise both must be non-empty and equal case-sensitively without
     * trimming, so "a" and "a " differ.
     */
    public static boolean isStringEqual(String first, String second) {
        if (!isStringNotEmpty(first)) {
            return !isStringNotEmpty(second);
        }
        if (!isStringNotEmpty(second)) {
            return false;
        }
        return first.equals(second);
    }

    /**
     * Stops at the first non-empty value; an empty varargs array gives false.
     */
    public static boolean anyStringNotEmpty(String... values) {
        boolean found = false;
        for (String value : values) {
            if (isStringNotEmpty(value)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns the color as six lowercase hex digits with no "#" and no alpha; each channel is
     * masked, shifted down and padded to two digits, so 0xFF0A1B2C becomes "0a1b2c".
     */
    public static String getColorHex(int colorRes) {
        StringBuffer stringBuffer = new StringBuffer();
        int color = AppContextHolder.getApplication().getResources().getColor(colorRes);
        return stringBuffer.append(String.format("%02x", (0xff0000 & color) >> 16)).append(String.format("%02x", (0xff00 & color) >> 8)).append(String.format("%02x", color & 0xff)).toString();
    }

    public static boolean isPhoneNumber(String phone) {
        // Checks only that the text is non-empty and exactly 11 characters long; the characters
        // are not checked, and surrounding spaces count toward the length.
        return isStringNotEmpty(phone) && phone.length() == 11;
    }

    public static boolean isEmail(String email) {
        // The \s* anchors allow whitespace at both ends; the local part starts with word
        // characters, and the domain needs at least one dot followed by letters.
        return Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$").matcher(email).matches();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getApplication(), colorRes);
    }

    public static String getString(int stringRes) {
        return AppContextHolder.getApplication().getString(stringRes);
    }

    public static boolean containsSpecialChars(String text) {
        // Uses find, so one character from the ASCII or full-width punctuation set anywhere in the
        // text gives true; empty or "null" text gives false before the regex runs.
        return isStringNotEmpty(text) && Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(text).find();
    }

    /**
     * Returns true as soon as any character fails isValidXmlChar, and false for empty text or text
     * made only of accepted characters.
     */
    public static boolean containsValidChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isValidXmlChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts tab, line feed, carriage return, space through 0xD7FF and 0xE000 through 0xFFFD,
     * which rejects other control characters and lone UTF-16 surrogate units.
     */
    private static boolean isValidXmlChar(char c) {
        if (c == 9 || c == 10 || c == 13 || ((c >= ' ' && c <= 55295) || ((c >= 57344 && c <= 65533) || (c >= 65536 && c <= 1114111)))) {
            return true;
        }
        return false;
    }

    /**
     * Unlike createRoundedStrokeDrawable, sizes are raw pixels and colors are six-digit hex
     * strings without "#"; alpha must be 16 to 255 so that toHexString gives exactly two digits
     * and the string keeps the eight-digit form.
     */
    public static GradientDrawable createRoundedStrokeDrawableFromColors(int cornerRadius, int strokeWidth, String strokeColor, String fillColor, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#" + Integer.toHexString(alpha) + fillColor));
        drawable.setCornerRadius((float) cornerRadius);
        drawable.setStroke(strokeWidth, Color.parseColor("#" + Integer.toHexString(alpha) + strokeColor));
        return drawable;
    }

    /**
     * Fill only, with no stroke; the radius is in dp and the resource color's alpha is replaced by
     * ff, as in createRoundedStrokeDrawable.
     */
    public static GradientDrawable createRoundedDrawable(int radiusDp, int colorRes) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#" + Integer.toHexString(255) + getColorHex(colorRes)));
        gradientDrawable.setCornerRadius((float) dp2px(radiusDp));
        return gradientDrawable;
    }

    public static final boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network means there is no default network, which gives false just like one
        // that reports not available.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    public static String getDeviceId(Context context) {
        // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static boolean isAlphabeticOrChinese(@Nullable String text) {
        // Every character must be an ASCII letter or fall in the CJK range U+4E00 to U+9FA5; null
        // gives false, and so does empty text because + needs at least one character.
        return text != null && Pattern.compile("^[A-Za-z\\u4E00-\\u9FA5]+$").matcher(text).matches();
    }

    /**
     * A failed package lookup returns null, so callers must handle a null version.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int daysSince(String time) {
        // time is a millisecond timestamp written as decimal text; the gap to now is divided by
        // 86,400,000 and truncated, so 47 hours ago gives 1 and a future time gives zero or a
        // negative count.
        return (int) ((System.currentTimeMillis() - Long.parseLong(time)) / 86400000);
    }

    public static boolean isAppInForeground(Context context) {
        // Scans in list order and decides on the first process whose name equals the package name.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        int i = 0;
        while (true) {
            if (i >= runningAppProcesses.size()) {
                return false;
            }
            if (runningAppProcesses.get(i).processName.equals(context.getPackageName())) {
                // Returns true only when this app's process is listed with IMPORTANCE_FOREGROUND.
                // It returns false when the process is in the background or not listed at all.
                return runningAppProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
            i++;
        }
    }

    public static long timeToSeconds(String time) {
        // Accepts "h:m:s" or "m:s"; any other count of colon-separated parts gives 0. For example
        // "1:02:03" gives 3723 and "05:30" gives 330, while a non-numeric part throws
        // NumberFormatException.
        String[] split = time.split(":");
        if (split.length == 3) {
            return (long) ((Integer.parseInt(split[0]) * 60 * 60) + (Integer.parseInt(split[1]) * 60) + Integer.parseInt(split[2]));
        }
        if (split.length != 2) {
            return 0;
        }
        return (long) ((Integer.parseInt(split[0]) * 60) + Integer.parseInt(split[1]));
    }

    /**
     * Uses reflection to clear private InputMethodManager fields that hold a View, but only while
     * that view belongs to the given context.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Fields are handled in this order; the first field holding a view from another
                // context ends the whole method, leaving any later fields untouched.
                for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                    // Any reflection failure, such as a field that does not exist, is printed, and
                    // the loop moves on to the next name.
                    try {
                        Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object fieldValue = declaredField.get(inputMethodManager);
                        if (fieldValue != null && (fieldValue instanceof View)) {
                            View view = (View) fieldValue;
                            // Compares by identity, so a wrapper around the same activity counts
                            // as a different context.
                            if (view.getContext() != context) {
                                Log.d("LG", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + view.getContext() + " dest_context=" + context);
                                return;
                            } else {
                                declaredField.set(inputMethodManager, null);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    public static void scheduleTimeJob(TimeMangerEntity entity, long interval) {
        // Type 2 entities are scheduled only when AppPreferences.isAppClassTip returns true; every
        // other type is scheduled whatever that setting is.
        if (AppPreferences.isAppClassTip(AppContextHolder.getApplication(), true) || entity.getType() != 2) {
            try {
                com.evernote.android.job.util.support.PersistableBundleCompat extras = new com.evernote.android.job.util.support.PersistableBundleCompat();
                // All extras are stored as strings, with type and skuId turned into text by
                // concatenation, so whatever reads them must parse those back.
                extras.putString("time_type", "" + entity.getType());
                extras.putString("time_id", entity.getId());
                extras.putString("time_skuid", "" + entity.getSkuId());
                extras.putString("time_content", entity.getContent());
                extras.putString("time_chapterName", entity.getChapterName());
                // setExact runs the job once after interval milliseconds, and a failed run is
                // retried with linear backoff starting at 1000 ms; the returned id is then saved
                // through AppPreferences.setAppJobId.
                int jobId = new com.evernote.android.job.JobRequest.Builder("time_job_tag")
                        .setBackoffCriteria(1000L, com.evernote.android.job.JobRequest.BackoffPolicy.LINEAR).setExtras(extras).setExact(interval).build().schedule();
                AppPreferences.setAppJobId(AppContextHolder.getApplication(), jobId);
            } catch (Exception e) {
                Log.e("LG", "testSimple后台任务出错：" + e.getMessage());
            }
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        // Linear scan that stops at the first exact package-name match; a null list gives false.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        boolean installed = false;
        if (installedPackages == null) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= installedPackages.size()) {
                break;
            } else if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
                installed = true;
                break;
            } else {
                i++;
            }
        }
        return installed;
    }

    public static boolean isQQInstalled(Context context) {
        // Same scan as isWeChatInstalled, with a different package name.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        boolean installed = false;
        if (installedPackages == null) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= installedPackages.size()) {
                break;
            } else if (installedPackages.get(i).packageName.equals("com.tencent.mobileqq")) {
                installed = true;
                break;
            } else {
                i++;
            }
        }
        return installed;
    }

    public static boolean isIntentResolvable(Intent intent) {
        // Only activities accepting CATEGORY_DEFAULT count.
        return AppContextHolder.getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void setNoSpaceFilter(EditText editText) {
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                // Input is dropped only when the inserted text is exactly one space, so a paste
                // that mixes spaces with other characters passes unchanged; returning null keeps
                // the source as typed.
                if (" ".contentEquals(source)) {
                    return "";
                }
                return null;
            }
        }});
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, a new unattached View is created so the call below still has a
        // view to ask for a window token.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
        if (inputMethodManager.isActive()) {
            // The keyboard also stays hidden when the window regains focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
