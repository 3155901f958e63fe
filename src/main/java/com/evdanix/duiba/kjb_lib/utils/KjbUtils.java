/*
 * Keeps the library's settings in one record read through KjbLibInitInfoDao.findFirst. initKjbLib
 * must run first. Each setter reads that record, changes a field and updates only that column.
 * Each getter returns a fixed default and logs an error when no record exists. User changes flow
 * on into the JPush alias and, for packages other than the three hard-coded ones, a user-info
 * upload. Category lists are fetched from the API into CategoryAppTypeDao, with the cached group
 * id used when offline or when no refetch is asked for. The remaining methods are stateless
 * helpers for the keyboard, screen size and count formatting.
 */
package com.evdanix.duiba.kjb_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.db.KjbLibInitInfoDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.net.ApiCallback;
import com.evdanix.duiba.kjb_lib.net.ApiClient;
import com.tencent.mars.xlog.Log;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import retrofit2.Call;

public class KjbUtils {

    /**
     * Reads a flag from a private preferences file, not from the init record; it is false when the
     * flag was never written.
     */
    public static boolean isNewsForeverNotAllowed(Context mContext) {
        boolean isNewsForeverNotAllowed = mContext.
                getSharedPreferences("kjbLibSharePreFileName", Context.MODE_PRIVATE)
                .getBoolean("newsforeverNotAllowOpration", false);
        return isNewsForeverNotAllowed;
    }

    /**
     * Builds a fresh record from the arguments. Some fields come from the previous record: groupId
     * only when skuId is unchanged, and the JPush bind and allow flags and vipSkus always. User
     * fields are then set through setUserInfo, which reads the record back with findFirst, so save
     * must come before it.
     */
    public static void initKjbLib(Context context,
                                   int skuId,
                                   String groupIds,
                                   int appType,
                                   int userId,
                                   String apiEnv,
                                   int mainColor,
                                   int mainColorTvColor,
                                   int pagerSlidingTabStripSelectColor,
                                   String userName,
                                   String userImgUrl,
                                   boolean isNeedXiaoNeng) {
        Log.e("KJBUtils", "initKjbLib()");
        KjbLibInitInfo kjbLibInitInfo = new KjbLibInitInfo();
        kjbLibInitInfo.setSkuId(skuId);
        kjbLibInitInfo.setAppType(appType);
        kjbLibInitInfo.setApiEnv(apiEnv);
        kjbLibInitInfo.setGroupIds(groupIds);
        kjbLibInitInfo.setMainColor(mainColor);
        kjbLibInitInfo.setMainColorTvColor(mainColorTvColor);
        kjbLibInitInfo.setPagerSlidingTabStripSelectColor(pagerSlidingTabStripSelectColor);
        // Stored inverted: true becomes 0 and false becomes 1. isXiaoNengEnabled reverses this, so
        // passing true reads back as true.
        kjbLibInitInfo.setIsNeedXiaoNeng(!isNeedXiaoNeng ? 1 : 0);
        KjbLibInitInfo oldKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (oldKjbLibInitInfo != null) {
            if (oldKjbLibInitInfo.getSkuId() == skuId) {
                kjbLibInitInfo.setGroupId(oldKjbLibInitInfo.getGroupId());
            }
            kjbLibInitInfo.setBindJpushAlias(oldKjbLibInitInfo.isBindJpushAlias());
            kjbLibInitInfo.setAllowJpushAlias(oldKjbLibInitInfo.isAllowJpushAlias());
            kjbLibInitInfo.setVipSkus(oldKjbLibInitInfo.getVipSkus());
        }
        KjbLibInitInfoDao.save(context, kjbLibInitInfo);
        setUserInfo(context, userId, userName, userImgUrl);
    }

    /**
     * The stored main color is a color resource id. This resolves it to an ARGB value, and an
     * unset id 0 gives 0 without any resource lookup.
     */
    public static Integer getMainColorValue(Context context) {
        Integer result = 0;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getMainColor kjb is not init!");
        } else {
            int colorId = lastModifyKjbLibInitInfo.getMainColor();
            result = colorId == 0 ? 0 : ContextCompat.getColor(context, colorId);
        }
        return result;
    }

    /**
     * Returns the raw resource id, not a resolved color; use getMainColorValue for the color.
     */
    public static Integer getMainColorId(Context context) {
        Integer mainColorId = 0;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getMainColor kjb is not init!");
        } else {
            mainColorId = lastModifyKjbLibInitInfo.getMainColor();
        }
        return mainColorId;
    }

    public static Integer getPagerSlidingTabStripSelectColor(Context context) {
        Integer pagerSlidingTabStripSelectColor = 0;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getPagerSlidingTabStripSelectColor kjb is not init!");
        } else {
            pagerSlidingTabStripSelectColor = lastModifyKjbLibInitInfo.getPagerSlidingTabStripSelectColor();
        }
        return pagerSlidingTabStripSelectColor;
    }

    public static Integer getMainColorTvColor(Context context) {
        Integer mainColorTvColor = 0;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getMainColorTvColor kjb is not init!");
        } else {
            mainColorTvColor = lastModifyKjbLibInitInfo.getMainColorTvColor();
        }
        return mainColorTvColor;
    }

    /**
     * With userId 0 the VIP sku list is cleared first. Then the three user columns are updated and
     * the JPush alias is set or cleared for the new id. A non-zero user is uploaded only outside
     * the three hard-coded packages.
     */
    public static void setUserInfo(Context context, int userId, String userName, String userImgUrl) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "setUserIdToKjbLib kjb is not init!");
        } else {
            if (userId == 0) {
                setVipSkus(context, "");
            }
            lastModifyKjbLibInitInfo.setUserId(userId);
            lastModifyKjbLibInitInfo.setUserName(userName);
            lastModifyKjbLibInitInfo.setUserImgUrl(userImgUrl);
            KjbLibInitInfoDao.update(context, lastModifyKjbLibInitInfo, "userId", "userName", "userImgUrl");
            setJpushAlias(context, userId);
            // The callback argument is null, so the upload result is not reported here.
            if (isNotSpecialPackage(context) && userId != 0) {
                ApiClient.uploadUserInfo(context, userId, null);
            }
        }
    }

    public static void setSkuId(Context context, int skuId) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "setSkuIdToKjbLib kjb is not init!");
        } else {
            lastModifyKjbLibInitInfo.setSkuId(skuId);
            KjbLibInitInfoDao.update(context, lastModifyKjbLibInitInfo, "skuId");
        }
    }

    /**
     * A negative stored id is returned as 0, so callers see 0 both for "no user" and "not
     * initialised".
     */
    public static Integer getUserId(Context mContext) {
        Integer userId = 0;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(mContext);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getUserIdByKjbLib kjb is not init!");
        } else {
            userId = lastModifyKjbLibInitInfo.getUserId() >= 0 ? lastModifyKjbLibInitInfo.getUserId() : 0;
        }
        return userId;
    }

    /**
     * Defaults to -1 rather than 0 when there is no record, like getGroupId and getSkuId.
     */
    public static Integer getAppType(Context context) {
        Integer appType = -1;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getAppTypeByKjbLib kjb is not init!");
        } else {
            appType = lastModifyKjbLibInitInfo.getAppType();
        }
        return appType;
    }

    public static void setGroupId(Context context, int groupId) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "setGroupIdToKjbLib kjb is not init!");
        } else {
            lastModifyKjbLibInitInfo.setGroupId(groupId);
            KjbLibInitInfoDao.update(context, lastModifyKjbLibInitInfo, "groupId");
        }
    }

    public static Integer getGroupId(Context context) {
        Integer groupId = -1;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getGroupIdByKjbLib kjb is not init!");
        } else {
            groupId = lastModifyKjbLibInitInfo.getGroupId();
        }
        return groupId;
    }

    public static String getGroupIds(Context context) {
        String groupIds = "";
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getGroupIdsByKjbLib kjb is not init!");
        } else {
            groupIds = lastModifyKjbLibInitInfo.getGroupIds();
        }
        return groupIds;
    }

    public static Integer getSkuId(Context context) {
        Integer skuId = -1;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getSkuIdByKjbLib kjb is not init!");
        } else {
            skuId = lastModifyKjbLibInitInfo.getSkuId();
        }
        return skuId;
    }

    /**
     * True unless the running app's package name equals one of three exact names;
     * getPackageTypeCode gives each of those its own code.
     */
    public static boolean isNotSpecialPackage(Context context) {
        boolean isNotSpecialPackage = !context.getPackageName().equals("com.evdanix.duiba")
                && !context.getPackageName().equals("com.evdanix.duiba.teacherCard")
                && !context.getPackageName().equals("com.evdanix.duiba.jinrong");
        return isNotSpecialPackage;
    }

    public static String getApiEnv(Context context) {
        String apiEnv = "release";
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getApiEnvByKjbLib kjb is not init!");
        } else {
            apiEnv = lastModifyKjbLibInitInfo.getApiEnv();
        }
        return apiEnv;
    }

    /**
     * Defaults to true without a record. Otherwise a stored 0 means enabled, matching the
     * inversion in initKjbLib.
     */
    public static boolean isXiaoNengEnabled(Context context) {
        boolean isNeedXiaoNeng = true;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getZiXunWhetherToDistinguishVip kjb is not init!");
        } else {
            isNeedXiaoNeng = lastModifyKjbLibInitInfo.getIsNeedXiaoNeng() != 0 ? false : true;
        }
        return isNeedXiaoNeng;
    }

    /**
     * skuId must equal one comma-separated entry exactly. With "12,34", 12 matches but 1 and 123
     * do not. Entries are not trimmed, so "12, 34" does not match 34. A null or empty list gives
     * false.
     */
    public static boolean isVipSku(Context mContext, int skuId) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(mContext);
        boolean isVipSku = false;
        if (lastModifyKjbLibInitInfo != null) {
            String vipSkus = lastModifyKjbLibInitInfo.getVipSkus();
            if (!TextUtils.isEmpty(vipSkus)) {
                String[] vipSkuArr = vipSkus.split(",");
                for (int i = 0; i < vipSkuArr.length; i++) {
                    if (vipSkuArr[i].equals(String.valueOf(skuId))) {
                        isVipSku = true;
                    }
                }
            }
        }
        return isVipSku;
    }

    public static void setVipSkus(Context context, String vipSkus) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "setSkuVip kjb is not init!");
        } else {
            lastModifyKjbLibInitInfo.setVipSkus(vipSkus);
            KjbLibInitInfoDao.update(context, lastModifyKjbLibInitInfo, "vipSkus");
        }
    }

    /**
     * Defaults to true without a record, so setJpushAlias makes no bind attempt before init.
     */
    public static boolean isBindJpushAlias(Context context) {
        boolean isBindJpushAlias = true;
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "isBindJpushAlias kjb is not init!");
        } else {
            isBindJpushAlias = lastModifyKjbLibInitInfo.isBindJpushAlias();
        }
        return isBindJpushAlias;
    }

    public static void setBindJpushAlias(Context context, boolean isBindJpushAlias) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "setJpushBindAliasState kjb is not init!");
        } else {
            lastModifyKjbLibInitInfo.setBindJpushAlias(isBindJpushAlias);
            KjbLibInitInfoDao.update(context, lastModifyKjbLibInitInfo, "isBindJpushAlias");
        }
    }

    /**
     * Does nothing for the three hard-coded packages. Logged out (userId 0) or alias not allowed:
     * the alias is cleared with an empty string. Otherwise, if not yet bound, the alias is set to
     * the prefix plus the id, e.g. 42 gives "duiba_jpush_42". When the flag already says bound, no
     * call is made.
     */
    public static void setJpushAlias(final Context context, final int userId) {
        if (isNotSpecialPackage(context)) {
            if (userId == 0 || !isAllowJpushAlias(context)) {
                JPushInterface.setAlias(context, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        // Only a success code (0) marks the alias as unbound; on failure the flag
                        // is left as it was.
                        if (code == 0) {
                            setBindJpushAlias(context, false);
                        }
                    }
                });
            } else {
                if (!isBindJpushAlias(context)) {
                    JPushInterface.setAlias(context, "duiba_jpush_" + userId, new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            // The bound flag follows the result, so a failed bind is tried again
                            // on the next call.
                            setBindJpushAlias(context, code == 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Defaults to false without a record, which sends setJpushAlias down the clearing branch.
     */
    public static boolean isAllowJpushAlias(Context context) {
        KjbLibInitInfo lastModifyKjbLibInitInfo = KjbLibInitInfoDao.findFirst(context);
        boolean isAllowJpushAlias = false;
        if (lastModifyKjbLibInitInfo == null) {
            android.util.Log.e("KJBUtils", "getIsAllowJpushAlias kjb is not init!");
        } else {
            isAllowJpushAlias = lastModifyKjbLibInitInfo.isAllowJpushAlias();
        }
        return isAllowJpushAlias;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's current metrics, so the width follows the current
        // orientation.
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager manager =
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides only when the input method is active and a focused view with a window token
        // exists; otherwise it does nothing.
        if (manager.isActive()) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(binder, 0);
                }
            }
        }
    }

    public static void showSoftKeyboard(EditText editText) {
        // The view is made focusable and focused before showSoftInput, which acts on the view that
        // has focus.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }


    // 由用户 id 换算出的数值字符串

    public static String computeCodeString(int userIdByKjbLib) {
        // Integer arithmetic, so the halving truncates: id 7 gives 21 / 2 = 10, minus 5 = 5,
        // returned as "5". Id 0 gives "-5".
        int code = userIdByKjbLib * 3 / 2 - 5;
        return "" + code;
    }

    public interface DataCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 判断是否有网络连接
     */
    public final static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // Checks only that an active network exists and is available, not that it reaches the
        // internet.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件的mime类型
     */
    public static String getMimeType(String fileUrl) {
        // Looks the MIME type up in the JDK's file-name table by extension, e.g. a name ending in
        // ".png" gives "image/png".
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mimeType = fileNameMap.getContentTypeFor(fileUrl);

        if (mimeType == null)
            mimeType = "application/octet-stream";
        return mimeType;
    }

    /**
     * categoryName对应 categoryId
     */
    public static int getCategoryTypeId(Context mContext, String categoryName) {
        int categoryTypeId = 0;
        if (TextUtils.isEmpty(categoryName)) {
            categoryTypeId = 0;
        } else if (mContext.getString(R.string.kjb_lib_text_tuijian).equals(categoryName)) {//推荐
            categoryTypeId = 1;
        } else if (mContext.getString(R.string.kjb_lib_text_jinghua).equals(categoryName)) {
            categoryTypeId = 2;
        } else if (mContext.getString(R.string.kjb_lib_text_zuixin).equals(categoryName)) {//最新
            categoryTypeId = 3;
        } else if (mContext.getString(R.string.kjb_lib_text_fenxiang).equals(categoryName)) {//分享
            categoryTypeId = 4;
        } else if (mContext.getString(R.string.kjb_lib_zhentihuiyi).equals(categoryName)) {
            categoryTypeId = 5;
        } else if (mContext.getString(R.string.kjb_lib_text_qiuzhu).equals(categoryName)) {//求助
            categoryTypeId = 6;
        } else if (mContext.getString(R.string.kjb_lib_text_shaizheng).equals(categoryName)) {//晒证
            categoryTypeId = 7;
        } else if (mContext.getString(R.string.kjb_lib_text_tucao).equals(categoryName)) {//吐槽
            categoryTypeId = 8;
        } else if (mContext.getString(R.string.kjb_lib_active).equals(categoryName)) {//活动
            categoryTypeId = 9;
        } else if (mContext.getString(R.string.kjb_lib_shicaoziliao).equals(categoryName)) {
            categoryTypeId = 10;
        } else if (mContext.getString(R.string.kjb_lib_new_caishui).equals(categoryName)) {
            categoryTypeId = 11;
        } else if (mContext.getString(R.string.kjb_lib_kuaijizixun).equals(categoryName)
                || mContext.getString(R.string.kjb_lib_kuaijizixun_sub).equals(categoryName)
                || mContext.getString(R.string.kjb_lib_kaoshi_baodian).equals(categoryName)) {
            categoryTypeId = 12;
        } else if (mContext.getString(R.string.kjb_lib_jiatingzuoye).equals(categoryName)) {//家庭作业
            categoryTypeId = 13;
        } else if (mContext.getString(R.string.kjb_lib_text_meiri_zuozhang).equals(categoryName)) {
            categoryTypeId = 14;
        } else if (mContext.getString(R.string.kjb_lib_kaozheng_zixun).equals(categoryName)) {
            categoryTypeId = 27;
        }
        return categoryTypeId;
    }

    /**
     * categoryId对应categoryname
     */
    public static String getCategoryName(Context mContext, int categoryTypeId) {
        String categoryName = "";
        if (categoryTypeId == 0) {
            categoryName = "";
        } else if (categoryTypeId == 1) {
            categoryName = mContext.getString(R.string.kjb_lib_text_tuijian);
        } else if (categoryTypeId == 2) {
            categoryName = mContext.getString(R.string.kjb_lib_text_jinghua);
        } else if (categoryTypeId == 3) {
            categoryName = mContext.getString(R.string.kjb_lib_text_zuixin);
        } else if (categoryTypeId == 4) {
            categoryName = mContext.getString(R.string.kjb_lib_text_fenxiang);
        } else if (categoryTypeId == 5) {
            categoryName = mContext.getString(R.string.kjb_lib_zhentihuiyi);
        } else if (categoryTypeId == 6) {
            categoryName = mContext.getString(R.string.kjb_lib_text_qiuzhu);
        } else if (categoryTypeId == 7) {
            categoryName = mContext.getString(R.string.kjb_lib_text_shaizheng);
        } else if (categoryTypeId == 8) {
            categoryName = mContext.getString(R.string.kjb_lib_text_tucao);
        } else if (categoryTypeId == 9) {
            categoryName = mContext.getString(R.string.kjb_lib_active);
        } else if (categoryTypeId == 10) {
            categoryName = mContext.getString(R.string.kjb_lib_shicaoziliao);
        } else if (categoryTypeId == 11) {
            categoryName = mContext.getString(R.string.kjb_lib_new_caishui);
        } else if (categoryTypeId == 12) {
            categoryName = mContext.getString(R.string.kjb_lib_kuaijizixun);
        } else if (categoryTypeId == 13) {
            categoryName = mContext.getString(R.string.kjb_lib_jiatingzuoye);
        } else if (categoryTypeId == 14) {
            categoryName = mContext.getString(R.string.kjb_lib_text_meiri_zuozhang);
        } else if (categoryTypeId == 27) {
            categoryName = mContext.getString(R.string.kjb_lib_kaozheng_zixun);
        }
        return categoryName;
    }


    /**
     * Up to 999 the number is printed as is. From 1000 to 10000 it is divided by 1000 with one
     * decimal and "k", e.g. 1500 gives "1.5k" and 10000 gives "10.0k". Above that it is divided by
     * 10000 with "w", e.g. 12345 gives "1.2w".
     */
    public static String formatCount(int num) {
        StringBuffer result = new StringBuffer();
        if (num <= 999) {
            result.append(num);
        } else {
            if (num <= 10000) {
                double value = num;
                // DecimalFormat rounds half-even by default, so 1250 gives "1.2k" rather than
                // "1.3k".
                DecimalFormat df = new DecimalFormat("#.0");
                String formatted = df.format(value / 1000);
                result.append(formatted).append("k");
            } else {
                double value = num;
                DecimalFormat df = new DecimalFormat("#.0");
                String formatted = df.format(value / 10000);
                result.append(formatted).append("w");
            }
        }
        return result.toString();
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取状态栏高度的资源ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Requests the category tree for a sku and app type and returns the Call so it can be
     * cancelled. An empty reply only triggers callback.onComplete and leaves the cached rows
     * untouched.
     */
    public static Call fetchCategoryAppTypes(final Context mContext,
                                             final int skuId,
                                             final int appType,
                                             final ApiCallback<BaseModle<List<CategoryAppType>>> callback) {
        Call<BaseModle<List<CategoryAppType>>> call =
                ApiClient.getService(mContext.getApplicationContext()).fetchCategories(
                        String.valueOf(skuId),
                        String.valueOf(appType)
                );
        call.enqueue(new ApiCallback<BaseModle<List<CategoryAppType>>>(mContext) {

            @Override
            public void onSuccess(BaseModle<List<CategoryAppType>> model) {
                List<CategoryAppType> categoryAppTypes = model.getResInfo();
                if (categoryAppTypes == null || categoryAppTypes.size() == 0) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    // Old rows for this sku are deleted only once a non-empty reply has arrived,
                    // so a failed or empty fetch keeps the previous cache.
                    CategoryAppTypeDao.deleteBySkuId(mContext, skuId);
                    for (CategoryAppType categoryAppType : categoryAppTypes) {
                        // Top-level entries are tagged isSon 0 and their children isSon 1, both
                        // stamped with the requested skuId. Children are saved per parent and the
                        // parents are saved last, in one call.
                        categoryAppType.setIsSon(0);
                        categoryAppType.setSkuId(skuId);
                        List<CategoryAppType> sonCategoryAppTypes = categoryAppType.getChilds();
                        if (sonCategoryAppTypes != null && sonCategoryAppTypes.size() > 0) {
                            for (CategoryAppType sonCategoryAppType : sonCategoryAppTypes) {
                                sonCategoryAppType.setIsSon(1);
                                sonCategoryAppType.setSkuId(skuId);
                            }
                            CategoryAppTypeDao.saveAll(mContext, sonCategoryAppTypes);
                        }
                    }
                    // The group id comes from the first top-level entry; this list is known to be
                    // non-empty here.
                    setGroupId(mContext, categoryAppTypes.get(0).getDuibaGroupId());
                    CategoryAppTypeDao.saveAll(mContext, categoryAppTypes);
                    if (callback != null) {
                        callback.onSuccess(model);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

        });
        return call;
    }

    /**
     * 加载顶部参数
     * 无网络时从本地取值
     *
     * @param isNeedFresetch 是否需要强制重新获取
     */
    public static Call loadCategoryAppTypes(final Context mContext,
                                            final int skuId,
                                            final int appType,
                                            final boolean isNeedFresetch,
                                            final DataCallback callback) {
        Call result = null;
        if (skuId == 0) {
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            int groupId = CategoryAppTypeDao.getGroupIdBySkuId(mContext, skuId);
            if (!isNetworkAvailable(mContext)) {
                // With a null callback the offline branch does nothing, not even restoring the
                // cached group id.
                if (callback != null) {
                    if (groupId > 0) {
                        // The cached group id is written back to the init record so getGroupId
                        // matches the sku before success is reported.
                        setGroupId(mContext, groupId);
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            } else {
                if (callback != null && !isNeedFresetch && groupId > 0) {
                    setGroupId(mContext, groupId);
                    callback.onSuccess();
                } else {
                    result = fetchCategoryAppTypes(mContext, skuId, appType, new ApiCallback<BaseModle<List<CategoryAppType>>>(mContext) {

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onSuccess(BaseModle<List<CategoryAppType>> model) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        }
        return result;
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumeric(String str) {
        // Null or empty gives false; otherwise the string must be ASCII digits only, so "007"
        // passes but "-5" and "1.0" fail.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
    }

    /**
     * Returns 0 for any other package and 4, 5 or 25 for the three hard-coded packages, checked in
     * the same order as isNotSpecialPackage.
     */
    public static int getPackageTypeCode(Context mContext){
        int packageTypeCode = 0;
        if(KjbUtils.isNotSpecialPackage(mContext)){
            packageTypeCode = 0;
        }else{
            String packageName = mContext.getPackageName();
            if(packageName.equals("com.evdanix.duiba")){
                packageTypeCode = 4;
            }else  if(mContext.getPackageName().equals("com.evdanix.duiba.teacherCard")){
                packageTypeCode = 5;
            }else if(packageName.equals("com.evdanix.duiba.jinrong")){
                packageTypeCode = 25;
            }
        }
        return packageTypeCode;
    }
}
