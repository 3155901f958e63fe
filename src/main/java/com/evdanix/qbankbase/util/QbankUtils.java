/*
 * Static helpers for the question-bank screens. They map type and level codes to Chinese labels
 * and build star rows and cover images. Filter, subject and VIP-module lists are persisted as JSON
 * in SpUtils under keys built from UserManager version info. A paper can be serialized to a file.
 * The helpers also adjust window alpha, show one shared loading dialog, and fire intents and
 * broadcasts to the host app for login, consulting, sharing and topic detail.
 */
package com.evdanix.qbankbase.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.helper.AppContextHolder;

@NBSInstrumented
public class QbankUtils {
    /**
     * A single dialog is shared across calls; the dismiss listener resets it to null so the next
     * show builds a fresh one.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog loadingDialog;

    /**
     * Codes with no label, such as 4 or 6, fall through to "未知试卷类型".
     */
    public static String getTypeName(int type) {
        return type == 1 ? "家庭作业" :
                type == 2 ? "章节测试" :
                        type == 3 ? "真题卷" :
                                type == 5 ? "押题卷" :
                                        type == 8 ? "专项练习" :
                                                type == 9 ? "模考大赛" :
                                                        type == 10 ? "考点练习" :
                                                                type == 12 ? "刷一刷" : "未知试卷类型";
    }

    /**
     * Existing children are removed first, so repeated calls replace the stars instead of
     * appending. A number of 0 or less leaves the layout empty.
     */
    public static void showStars(int number, LinearLayout layout, Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 2f), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        layout.removeAllViews();
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.qbank_kd_xx_daynight);
            layout.addView(imageView, layoutParams);
        }
    }

    /**
     * Unknown levels keep their number in the text; for example, 5 becomes "未知5".
     */
    public static String getLevelName(int level) {
        return level == 1 ? "低" : level == 2 ? "中" : level == 3 ? "高" : "未知" + level;
    }

    /**
     * Returns a new list in every case; each copy carries only the answer text. A null or empty
     * input gives an empty list.
     */
    public static List<Title.Answer> copyAnswers(List<Title.Answer> answers) {
        List<Title.Answer> result = new ArrayList<>();
        if (answers == null || answers.size() == 0) {
            return result;
        }
        for (int i = 0; i < answers.size(); i++) {
            Title.Answer copy = new Title.Answer();
            copy.setAnswer(answers.get(i).getAnswer());
            result.add(copy);
        }
        return result;
    }

    /**
     * Strips at most one of each wrapper, in this order: leading <p>, trailing </p>, leading <br>,
     * trailing <br>, trailing </br>. Example: "<p>abc<br></p>" becomes "abc<br>" and then "abc".
     * Null or empty input is returned unchanged.
     */
    public static String stripParagraphTags(String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("<p>")) {
            content = content.replaceFirst("<p>", "");
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("</p>")) {
            content = content.substring(0, content.length() - "</p>".length());
        }
        if (!TextUtils.isEmpty(content) && content.startsWith("<br>")) {
            content = content.replaceFirst("<br>", "");
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("<br>")) {
            content = content.substring(0, content.length() - "<br>".length());
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("</br>")) {
            content = content.substring(0, content.length() - "</br>".length());
        }
        return content;
    }

    // 所有答案都为空时返回 true
    public static boolean allAnswered(List<Title.Answer> answers) {
        // A null or empty list counts as true. Null elements are skipped, and the first element
        // with non-empty text returns false.
        if (answers == null || answers.size() == 0) return true;
        for (Title.Answer answer : answers) {
            if (answer != null && !TextUtils.isEmpty(answer.getAnswer())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the paper with Java serialization to the app's internal files directory as
     * qbank_result_<paperId>.txt, replacing any earlier file. Returns the path, or "" if anything
     * fails, including a paper that is not Serializable.
     */
    public static String savePaper(Context context, Paper<TitleGroup> paper) {
        String name = "qbank_result_" + paper.getPaperId() + ".txt";
        String cachePath = context.getFilesDir().getAbsolutePath() + File.separator;
        String path = cachePath + name;
        try {
            File fileCachePath = new File(cachePath);
            if (!fileCachePath.exists()) {
                fileCachePath.mkdirs();
            }
            File result = new File(path);
            // try-with-resources closes both streams even when writeObject throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(result);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(paper);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QBankLog", "savePaper-Exception: " + e.getMessage());
            path = "";
        }
        Log.e("QBankLog", "savePaper-Path: " + path);
        return path;
    }

    /**
     * Reads the filter list from a bundled JSON string resource. For a non-VIP user with a stored
     * VIP module list, items whose type equals a module id are dropped. For example, modules [8]
     * remove the item of type 8.
     */
    public static ArrayList<QbankListFilterVo.FilterItem> loadFilterItems(Context context) {
        ArrayList<QbankListFilterVo.FilterItem> items = new ArrayList<>();
        items.clear();
        String json = context.getResources().getString(R.string.qbank_filter_list_json);
        Gson gson = new Gson();
        QbankListFilterVo data = gson.fromJson(json, QbankListFilterVo.class);
        List<Subject.Module> moduleList = loadVipModules(context);
        if (UserManager.isVip() || moduleList == null || moduleList.size() <= 0) {
            // In this branch the parsed list itself is returned, not the empty list created above.
            items = data.getList();
        } else {
            for (QbankListFilterVo.FilterItem item : data.getList()) {
                if (!containsModule(item.getType(), moduleList)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static List<Subject.Module> loadVipModules(Context context) {
        List<Subject.Module> list = null;
        // The key is skuCode + subjectCode + "VIP_MODULE_LIST", the same key saveVipModules
        // writes.
        String json = SpUtils.getString(context, UserManager.getVersionInfo().getSkuCode() + UserManager.getVersionInfo().getSubjectCode() + "VIP_MODULE_LIST", "");
        try {
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<Subject.Module>>() {
                }.getType();
                Gson gson = new Gson();
                list = gson.fromJson(json, listType);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Null when nothing is stored or the JSON is malformed; callers must check for null.
        return list;
    }

    /**
     * Linear scan that stops at the first match; moduleList must not be null.
     */
    public static boolean containsModule(int moduleId, List<Subject.Module> moduleList) {
        boolean contains = false;
        for (Subject.Module module : moduleList) {
            if (module.getModuleId() == moduleId) {
                contains = true;
                break;
            }
        }
        return contains;
    }


    /**
     * Same filtering as loadFilterItems, but applied to the test-record filter resource.
     */
    public static ArrayList<QbankListFilterVo.FilterItem> loadTestRecordFilterItems(Context context) {
        ArrayList<QbankListFilterVo.FilterItem> items = new ArrayList<>();
        items.clear();
        String json = context.getResources().getString(R.string.qbank_filter_list_test_record_json);
        Gson gson = new Gson();
        QbankListFilterVo data = gson.fromJson(json, QbankListFilterVo.class);
        List<Subject.Module> moduleList = loadVipModules(context);
        if (UserManager.isVip() || moduleList == null || moduleList.size() <= 0) {
            items = data.getList();
        } else {
            for (QbankListFilterVo.FilterItem item : data.getList()) {
                if (!containsModule(item.getType(), moduleList)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static void saveSubjects(List<Subject> data, Context context) {
        // A null list leaves the previously stored JSON in place.
        if (data != null) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            SpUtils.putString(context, UserManager.getVersionInfo().getSkuCode() + "_SUBJECT_LIST", json);
        }
    }

    public static List<Subject> loadSubjects(Context context) {
        List<Subject> list = null;
        String json = SpUtils.getString(context, UserManager.getVersionInfo().getSkuCode() + "_SUBJECT_LIST", "");
        try {
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<Subject>>() {
                }.getType();
                Gson gson = new Gson();
                list = gson.fromJson(json, listType);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Null when nothing is stored under skuCode + "_SUBJECT_LIST" or the JSON cannot be
        // parsed.
        return list;
    }


    /**
     * The animator only reports values to updateListener; the caller applies them, for example
     * through setWindowAlpha.
     */
    public static void animateAlpha(float from, float to, int duration, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(updateListener);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public static void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Window attributes must be set back for the new alpha to take effect.
        activity.getWindow().setAttributes(lp);

    }

    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Only exactly 1.0 clears the dim flag; any other value dims what lies behind the window.
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public static void openLogin(Context context) {
        // The URI comes from a string resource formatted with this package name.
        String uri = context.getString(R.string.qbank_login_action, context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        intent.putExtra("scheme", bundle);
        // This replaces the ACTION_VIEW set by the constructor with the application package name.
        // The start is skipped when no activity resolves the intent.
        intent.setAction(AppContextHolder.getContext().getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void openZiXun(Context context, String source) {
        Intent intent = new Intent();
        // The action is the package name plus ".qBankOpenZiXun"; the source extra is added only
        // when it is non-empty.
        intent.setAction(context.getApplicationInfo().packageName + ".qBankOpenZiXun");
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("QBANK_XN_SOURCE", source);
        }
        context.sendBroadcast(intent);
        Log.e("QBankLog","startXN");
    }

    public static void saveCurrentTime(Context context, String prefix) {
        saveTime(context, prefix, System.currentTimeMillis());
    }

    /**
     * Stored under prefix + "_CURRENT_TIME"; loadTime reads the same key and returns 0 when none
     * is stored.
     */
    public static void saveTime(Context context, String prefix, long time) {
        SpUtils.putLong(context, prefix + "_CURRENT_TIME", time);
    }

    public static long loadTime(Context context, String prefix) {
        return SpUtils.getLong(context, prefix + "_CURRENT_TIME", 0);
    }

    /**
     * Reads the private Resources field mDrawableCache through reflection and clears it. Any
     * failure, such as the field being absent or of another type, is caught and printed.
     */
    public static void clearDrawableCache(Resources resources) {
        try {
            Field drawableCacheField = Resources.class.getDeclaredField("mDrawableCache");
            drawableCacheField.setAccessible(true);
            LongSparseArray cache = (LongSparseArray) drawableCacheField.get(resources);
            cache.clear();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the decimal part only when it is zero: "3.0" becomes "3" and "3.5" is returned as
     * given. Non-numeric text makes Double.parseDouble throw.
     */
    public static String formatNumber(String text) {
        String result = text;
        double number = Double.parseDouble(text);
        double fraction = number % 1;
        if (fraction == 0) {
            result = "" + (int) number;
        }
        return result;
    }

    /**
     * Removes a trailing ".0" from Java's text form: 2.0 becomes "2", 2.5 stays "2.5".
     */
    public static String formatDouble(double value) {
        String text = String.valueOf(value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }

    public static void showLoadingDialog(Context context) {
        // A new dialog is built when none exists or when its owning activity is finishing or
        // destroyed, so it is never shown on a dead window.
        if (loadingDialog == null || isOwnerGone(loadingDialog)) {
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }

    /**
     * Casts the dialog context to ContextWrapper; a base context that is not an Activity returns
     * false.
     */
    private static boolean isOwnerGone(LoadingDialog dialog) {
        Context base = ((ContextWrapper) dialog.getContext()).getBaseContext();
        return base instanceof Activity && (((Activity) base).isFinishing() || ((Activity) base).isDestroyed());
    }

    public static int getCoverDrawable(int position) {
        int[] resource = {R.drawable.qbank_xq_1, R.drawable.qbank_xq_2, R.drawable.qbank_xq_3
                , R.drawable.qbank_xq_4, R.drawable.qbank_xq_5, R.drawable.qbank_xq_6, R.drawable.qbank_xq_7
                , R.drawable.qbank_xq_8, R.drawable.qbank_xq_9, R.drawable.qbank_xq_10, R.drawable.qbank_xq_11
                , R.drawable.qbank_xq_12, R.drawable.qbank_xq_13, R.drawable.qbank_xq_14, R.drawable.qbank_xq_14
                , R.drawable.qbank_xq_16, R.drawable.qbank_xq_17, R.drawable.qbank_xq_18, R.drawable.qbank_xq_19
                , R.drawable.qbank_xq_20, R.drawable.qbank_xq_21, R.drawable.qbank_xq_22, R.drawable.qbank_xq_23
                , R.drawable.qbank_xq_24, R.drawable.qbank_xq_25, R.drawable.qbank_xq_26, R.drawable.qbank_xq_27
                , R.drawable.qbank_xq_28, R.drawable.qbank_xq_29, R.drawable.qbank_xq_30, R.drawable.qbank_xq_31
                , R.drawable.qbank_xq_32, R.drawable.qbank_xq_33, R.drawable.qbank_xq_34, R.drawable.qbank_xq_35
                , R.drawable.qbank_xq_36};

        // The position wraps modulo the 36 entries, so position 37 selects index 1.
        return resource[position % resource.length];
    }

    public static void openTopicDetail(Context context, long topicId, long topicExeTiId, int topicExeTiNo) {
        Intent intent = new Intent(context.getPackageName(), Uri.parse("launch://" + getAppType(context) + ".TopicDetailActivity"));
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicExeTiId", topicExeTiId);
        intent.putExtra("topicExeTiNo", topicExeTiNo);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        MobclickAgent.onEvent(context, "qbank_start_liaoyiliao");
    }

    public static int getAppType(Context context) {
        int appType;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getInt returns 0 for a missing key. Any exception, including metaData being null,
            // also yields 0.
            appType = appInfo.metaData.getInt("appType");
        } catch (Exception e) {
            appType = 0;
            e.printStackTrace();
        }
        return appType;
    }

    public static long getLastTopicId() {
        // Read from the "qbank-setting" store, defaulting to 0.
        return SpUtils.getLong(AppContextHolder.getContext(), "qbank-setting", "QBANK_TOPIC_ID", 0L);
    }

    public static void shareWithoutCallback(String source) {
        // 发送不需要回调的分享广播
        QbankUtils.sendShareBroadcast(false, source);
    }

    public static void sendShareBroadcast(boolean isNeedCallback, String source) {
        Intent intent = new Intent();
        // The action is the package name plus ".QBANK_SHARE"; the receiver gets the callback flag
        // and the source.
        intent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_SHARE");
        intent.putExtra("SHARE_IS_NEED_CALLBACK_INTENT_KEY", isNeedCallback);
        intent.putExtra("SHARE_SOURCE_INTENT_KEY", source);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    public static boolean isForceShareEnabled() {
        // Boolean.parseBoolean is true only for "true" in any case; null or any other text gives
        // false.
        return Boolean.parseBoolean(OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(), "ONLINE_CONFIG_FORCE_SHARE_ENABLE"));
    }

    public static void saveVipModules(List<Subject.Module> moduleList, Context context) {
        if (moduleList != null) {
            Gson gson = new Gson();
            String json = gson.toJson(moduleList);
            // Written under the same key that loadVipModules reads.
            SpUtils.putString(context, UserManager.getVersionInfo().getSkuCode() + UserManager.getVersionInfo().getSubjectCode() + "VIP_MODULE_LIST", json);
        }
    }
}
