/*
 * Static getters and setters over one named preference store, reached through SpUtils. Keys are
 * fixed literals, or a literal with a class id or other int appended, so each class gets its own
 * entry. The first group of methods takes a Context from the caller. The later group takes none
 * and uses the application from AppContextHolder. Several boolean pairs are one-way: the setter
 * always writes the opposite of the getter's default, so a "first time" flag stays cleared once
 * set, and no method here sets it back.
 */
package duia.duiaapp.core.helper;

import android.content.Context;

import com.evdanix.library.duia_utils.SpUtils;

public class AppPreferences {
    /**
     * Every accessor reads and writes the store with this name. Renaming it leaves all previously
     * saved values unreachable through this class.
     */
    private static final String PREFERENCES_APP = "duia_share_common";

    /**
     * Returns 0 until setAppVersionCode has been called once.
     */
    public static int getAppVersionCode(Context context) {
        return SpUtils.getInt(context, PREFERENCES_APP, "app_app_version_code", 0);
    }

    public static void setAppVersionCode(Context context, int versionCode) {
        SpUtils.putInt(context, PREFERENCES_APP, "app_app_version_code", versionCode);
    }

    /**
     * Defaults to 0L. The stored value is whatever long the caller passes; this class does not
     * stamp the time itself.
     */
    public static long getRecruitCloseTime(Context context) {
        return SpUtils.getLong(context, PREFERENCES_APP, "app_recruit_close_time", 0L);
    }

    public static void setRecruitCloseTime(Context context, long time) {
        SpUtils.putLong(context, PREFERENCES_APP, "app_recruit_close_time", time);
    }

    /**
     * The class id is appended with no separator, so class 12 reads
     * "banji_is_first_to_create_resume12". It reads true until the matching setter runs for that
     * id.
     */
    public static boolean isBanjiFirstToCreateResume(Context context, int classId) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "banji_is_first_to_create_resume" + classId, true);
    }

    /**
     * One-way: this always writes false, so afterwards the getter returns false for this class id,
     * and no method here restores true.
     */
    public static void setBanjiFirstToCreateResume(Context context, int classId) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "banji_is_first_to_create_resume" + classId, false);
    }

    /**
     * Same pattern as above, but the key has an underscore before the id: class 12 uses
     * "banji_resume_first_12".
     */
    public static boolean isBanjiResumeFirst(Context context, int classId) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "banji_resume_first_" + classId, true);
    }

    public static void setBanjiResumeFirst(Context context, int classId) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "banji_resume_first_" + classId, false);
    }

    /**
     * This key has no class id, so one value is shared by every class. The caller supplies the
     * fallback.
     */
    public static String getBanjiResumeName(Context context, String defaultValue) {
        return SpUtils.getString(context, PREFERENCES_APP, "banji_resume_name", defaultValue);
    }

    public static void setBanjiResumeName(Context context, String value) {
        SpUtils.putString(context, PREFERENCES_APP, "banji_resume_name", value);
    }

    /**
     * The inverse of the first-time flags: it defaults to false, and its setter only ever writes
     * true.
     */
    public static boolean isBanjiClassSynchResume(Context context, int classId) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "banji_class_synch_resume" + classId, false);
    }

    public static void setBanjiClassSynchResume(Context context, int classId) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "banji_class_synch_resume" + classId, true);
    }

    public static String getBanjiResumeProgress(Context context, String defaultValue) {
        return SpUtils.getString(context, PREFERENCES_APP, "banji_resume_progress", defaultValue);
    }

    public static void setBanjiResumeProgress(Context context, String value) {
        SpUtils.putString(context, PREFERENCES_APP, "banji_resume_progress", value);
    }

    /**
     * The JSON text is stored exactly as given; nothing here parses or checks it.
     */
    public static String getAppMapJson(Context context, String defaultValue) {
        return SpUtils.getString(context, PREFERENCES_APP, "app_app_map_json", defaultValue);
    }

    public static void setAppMapJson(Context context, String value) {
        SpUtils.putString(context, PREFERENCES_APP, "app_app_map_json", value);
    }

    public static String getAppJson(Context context, String defaultValue) {
        return SpUtils.getString(context, PREFERENCES_APP, "app_app_json", defaultValue);
    }

    public static void setAppJson(Context context, String value) {
        SpUtils.putString(context, PREFERENCES_APP, "app_app_json", value);
    }

    /**
     * The caller's default is returned until a value has been written.
     */
    public static boolean isAppClassTip(Context context, boolean defaultValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_class_tip", defaultValue);
    }

    public static void setAppClassTip(Context context, boolean value) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_class_tip", value);
    }

    public static int getAppJobId(Context context, int defaultValue) {
        return SpUtils.getInt(context, PREFERENCES_APP, "app_job_id", defaultValue);
    }

    public static void setAppJobId(Context context, int value) {
        SpUtils.putInt(context, PREFERENCES_APP, "app_job_id", value);
    }

    public static boolean isAppUserSync(Context context, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_user_sync", defValue);
    }

    public static void setAppUserSync(Context context, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_user_sync", on);
    }

    public static boolean isApp435UserSync(Context context, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_435user_sync", defValue);
    }

    public static void setApp435UserSync(Context context, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_435user_sync", on);
    }

    //视频回放文件是否同步
    public static boolean isAppVideoSync(Context context, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_video_sync", defValue);
    }

    public static void setAppVideoSync(Context context, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_video_sync", on);
    }

    //视频点播文件是否同步
    public static boolean isAppVodSync(Context context, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_vod_sync", defValue);
    }

    public static void setAppVodSync(Context context, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_vod_sync", on);
    }

    //以"app_"为前缀的通用开关
    public static boolean isAppFlag(Context context, String key, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_" + key, defValue);
    }

    public static void setAppFlag(Context context, String key, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_" + key, on);
    }

    //视频观看记录同步
    public static boolean isAppVideoHistorySync(Context context, boolean defValue) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "app_videohistory_sync", defValue);
    }

    public static void setAppVideoHistorySync(Context context, boolean on) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "app_videohistory_sync", on);
    }

    /**
     * Defaults to true for each class id; setBanjiPrompt can only clear it.
     */
    public static boolean isBanjiPrompt(Context context, int classId) {
        return SpUtils.getBoolean(context, PREFERENCES_APP, "banji_prompt_" + classId, true);
    }

    public static void setBanjiPrompt(Context context, int classId) {
        SpUtils.putBoolean(context, PREFERENCES_APP, "banji_prompt_" + classId, false);
    }

    //转班状态
    public static void setBanjiChangeStatus(int classId, int Status) {
        // From here on, methods take no Context and use the application from AppContextHolder
        // instead. The class id sits between two literals, so class 7 gives
        // "banji_class_7_ChangeStatus". The getter returns 0 until a value is written.
        SpUtils.putInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_ChangeStatus", Status);
    }

    public static int getBanjiChangeStatus(int classId) {
        return SpUtils.getInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_ChangeStatus", 0);
    }

    //退班状态
    public static void setBanjiDropOutStatus(int classId, int Status) {
        // Same key layout as the change status, ending in _DropOutStatus, with 0 until written.
        SpUtils.putInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_DropOutStatus", Status);
    }

    public static int getBanjiDropOutStatus(int classId) {
        return SpUtils.getInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_DropOutStatus", 0);
    }

    //重新听课状态
    public static void setBanjiRebuildStatus(int classId, int Status) {
        SpUtils.putInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_RebuildStatus", Status);
    }

    public static int getBanjiRebuildStatus(int classId) {
        return SpUtils.getInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_class_" + classId + "_RebuildStatus", 0);
    }

    //同步
    public static void setBanjiSynchronization(int classId) {
        // One-way flag: this only ever writes true, and isBanjiSynchronization reads false until
        // then.
        SpUtils.putBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_synchronization_" + classId, true);
    }

    public static boolean isBanjiSynchronization(int classId) {
        return SpUtils.getBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_synchronization_" + classId, false);
    }

    //登录存储位置
    public static String getLoginStorageLocation() {
        // Falls back to "PHONE_STORAGE" when no location has been stored.
        return SpUtils.getString(AppContextHolder.getApplication(), PREFERENCES_APP, "login_StorageLocation", "PHONE_STORAGE");
    }

    public static void setLoginStorageLocation(String Location) {
        SpUtils.putString(AppContextHolder.getApplication(), PREFERENCES_APP, "login_StorageLocation", Location);
    }

    //课程中最后看的那一节课id
    public static void setBanjiLastWatchId(int classId, int lecId) {
        // One entry per class id; each call overwrites the lecture id stored before.
        SpUtils.putInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_LastWatchId_" + classId, lecId);
    }

    public static int getBanjiLastWatchId(int classId) {
        return SpUtils.getInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_LastWatchId_" + classId, -1);//-1为调用失败的返回函数
    }

    //周期化指示
    public static void setBanjiPeriodization(int timesTamp) {
        // The int argument only forms the key. The stored value is the current wall-clock time in
        // milliseconds, so setBanjiPeriodization(3) writes now under "banji_Periodization_3".
        SpUtils.putLong(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_Periodization_" + timesTamp, System.currentTimeMillis());
    }

    public static long getBanjiPeriodization(int timesTamp) {
        // 0L means no time has been recorded under that key.
        return SpUtils.getLong(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_Periodization_" + timesTamp, 0L);
    }

    public static void setBanjiLastWorkId(int classId, int vid) {
        SpUtils.putInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_LastWorkId_" + classId, vid);
    }

    public static int getBanjiLastWorkId(int classId) {
        // Unlike getBanjiLastWatchId, the fallback here is 0.
        return SpUtils.getInt(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_LastWorkId_" + classId, 0);
    }

    //打完单时的orderId 记录
    public static void setBanjiPayOrderId(String orderId) {
        SpUtils.putString(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_pay_orderId", orderId);
    }

    public static String getBanjiPayOrderId() {
        // Returns "" when no order id has been saved.
        return SpUtils.getString(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_pay_orderId", "");
    }

    //适合班级,是否进来就下载讲义
    public static void setBanjiDownBook() {
        // Takes no argument and always stores true; isBanjiDownBook reads false before the first
        // call.
        SpUtils.putBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_down_book", true);
    }

    public static boolean isBanjiDownBook() {
        return SpUtils.getBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "banji_down_book", false);
    }

    //开学引导是否显示
    public static void setLoginIsOpenCourseBegin(boolean showguide) {
        SpUtils.putBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "login_isOpenCourseBegin", showguide);
    }

    public static boolean isLoginOpenCourseBegin() {
        // Defaults to true, so the guide counts as shown until setLoginIsOpenCourseBegin(false) is
        // stored.
        return SpUtils.getBoolean(AppContextHolder.getApplication(), PREFERENCES_APP, "login_isOpenCourseBegin", true);
    }

    //小能统计场景位置
    public static void setAppXntongjiScene(String scene) {
        // The key is spelled "app_xntongji_sence" both here and in getAppXntongjiScene. Both must
        // change together, or saved scenes will not be read back.
        SpUtils.putString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_sence", scene);
    }

    public static void setAppXntongjiPos(String pos) {
        SpUtils.putString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_pos", pos);
    }

    public static String getAppXntongjiScene() {
        return SpUtils.getString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_sence", "");
    }

    public static String getAppXntongjiPos() {
        // Scene, position and time are separate entries, and each reads "" until its own setter
        // runs.
        return SpUtils.getString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_pos", "");
    }

    //小能时间
    public static void setAppXntongjiTime(String time) {
        // Stored as text exactly as passed; nothing here formats or parses it.
        SpUtils.putString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_time", time);
    }

    public static String getAppXntongjiTime() {
        return SpUtils.getString(AppContextHolder.getApplication(), PREFERENCES_APP, "app_xntongji_time", "");
    }
}
