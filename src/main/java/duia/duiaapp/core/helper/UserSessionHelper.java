/*
 * Coordinates what the app and its embedded modules do when a user logs in or out. onLogin hands
 * the stored user's identity and sku ownership to the question bank, the kjb library, chat, video,
 * upload, analytics, push tags and Meiqia, then posts a LoginEvent. onLogout resets those modules,
 * clears the login database through LoginUserManager.logout, and deletes local tables, the formats
 * cache and WebView data. Both flows read the user from LoginUserManager, so the stored user must
 * already be in place when onLogin runs. saveUsersToQbank and cacheUserAndDeviceInfo handle both
 * states by writing empty values when no user is logged in.
 */
package duia.duiaapp.core.helper;

import duia.duiaapp.login.core.helper.EventBusHelper;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.chat.ChatManager;
import com.evdanix.chat.data.prefs.ChatPreferences;
import com.evdanix.chat.login.ChatLoginCache;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.video.utils.UploadManager;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.MeiqiaHelper;
import com.example.uikit_lib.UikitManager;
import com.example.welcome_banner.WelcomeBannerHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.config.AppConstants;
import com.evdanix.duiaapp.event.LoginEvent;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.utils.ClassUtils;
import duia.duiaapp.core.utils.DeviceUtils;
import duia.duiaapp.core.utils.PreferencesCache;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoSync;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.File;
import java.util.Set;

/**
 * 用户状态（登入、登出）帮助类
 */
public class UserSessionHelper {

    /**
     * 登入成功之后，相关的状态处理
     */
    public static void onLogin() {
        // The banner's VIP state is whether the user owns the selected sku; the step is skipped
        // when no sku is selected.
        if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
            WelcomeBannerHelper.setVipState(AppContextHolder.getApplication(),
                    LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue()));
        }
        // 用户登录成功后，同步用户信息到题库
        saveUsersToQbank();
        // 更新用户信息
        updateUserInfo();
        // Read once and reused by the modules below; it is 0 when the store holds no logged-in
        // user.
        int loginUserId = LoginUserManager.getInstance().getUserId();
        UikitManager.getInstance().setUserId(loginUserId);
        //登录聊天
        ChatManager.fetchAndLogin(AppContextHolder.getApplication());
        // 设置视频模块用户信息
        if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
            // The video module gets the same ownership check as the banner, and false when no sku
            // is selected.
            VideoUtils.getInstance().setUserAndVip(AppContextHolder.getApplication(), loginUserId, LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue()), true);
        } else {
            VideoUtils.getInstance().setUserAndVip(AppContextHolder.getApplication(), loginUserId, false, true);
        }
        //切换上传服务的用户
        UploadManager.getInstance(AppContextHolder.getApplication()).switchUser(loginUserId);
        UploadManager.getInstance(AppContextHolder.getApplication()).syncUserData(loginUserId);
        // 缓存用户信息，并上报登录到umeng
        cacheUserAndDeviceInfo();
        // Umeng receives the user id as a string.
        MobclickAgent.onProfileSignIn(loginUserId + "");
        //设置极光推送的tag信息
        PushHelper.setPushTags();
        //发送登录成功事件
        EventBusHelper.postEvent(new LoginEvent());

        //登录美洽
        SingleSkuEntity skuEntity = SkuSelectionManager.getInstance().getSelectedSku();
        // The Meiqia id is the user id with the sku id appended as text, so user 123 with sku 4
        // gives "1234"; with no sku selected it is just "123".
        String skuId = skuEntity != null ? String.valueOf(skuEntity.getSkuId()) : "";
        String userId = LoginUserManager.getInstance().getUserId() + skuId;
        // "-1" is sent as the phone when no user is stored.
        String userPhone = LoginUserManager.getInstance().getUserInfo() != null ? LoginUserManager.getInstance().getUserInfo().getMobile(): "-1";
        MeiqiaHelper.loginUser(AppContextHolder.getApplication(), userId, userPhone, TongjiHelper.getScene());
        //重置美洽数据
        XNHelper.clearMeiqiaData();
    }

    /**
     * 登出成功之后，相关的状态处理
     */
    public static void onLogout() {
        // 清理美洽数据
        MeiqiaHelper.resetUser(AppContextHolder.getApplication());
        // Meiqia data is cleared in both flows: after the Meiqia login in onLogin and after the
        // reset here.
        XNHelper.clearMeiqiaData();
        // 重置欢迎页的VIP状态
        WelcomeBannerHelper.setVipState(AppContextHolder.getApplication(), false);
        // 清除通知
        PushHelper.clearNotification(AppContextHolder.getApplication(), -1);
        //重置推送的tag标记
        PushHelper.setPushTags();
        //清除登录用户信息
        LoginUserManager.getInstance().logout();
        //清除上次登录用户的名字
        SpUtils.putString(AppContextHolder.getApplication(), "studentName", null);

        AppPreferences.setBanjiResumeName(AppContextHolder.getApplication(), "");
        // 重置题库用户信息
        saveUsersToQbank();
        // saveUsersToQbank just above runs after LoginUserManager.logout, so the question bank
        // receives an empty user with id 0 before its subject is reset.
        QBankSession.setSubjectCode(0);
        QBankSession.setSubjectName("");

        // The VIP class, open class and TK state tables are emptied on every logout.
        DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().deleteAll();
        DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().deleteAll();
        DaoSessionHolder.getInstance().getDaoSession().getTKStateEntityDao().deleteAll();

        // 清除开悟用户信息
        KjbUtils.setUserInfo(AppContextHolder.getApplication(), 0, "", "");
        // 清除聊天缓存信息
        clearChatSession();
        // 清除推送别名
        clearLoginAlias();
        // 清除formats缓存目录
        clearFormatCache();
        //清除登出用户信息在友盟的统计
        MobclickAgent.onProfileSignOff();
        // 清理webview的所有缓存和cookie
        clearWebViewData();
    }

    // region 极光推送

    /**
     * 设置极光推送的标识
     */
    public static void setLoginAlias() {
        // The alias is "single_login_" plus the id from UserSession, not from LoginUserManager.
        JPushInterface.setAlias(AppContextHolder.getApplication(), "single_login_" + UserSession.getInstance().getUserId(), new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // The callback only logs the response code and alias.
                Log.i("LG", "[MyReceiver]---tag设置" + responseCode + "s:" + alias);
            }
        });
    }

    /**
     * 清除极光推送的标识
     */
    public static void clearLoginAlias() {
        // An empty alias replaces the one set at login.
        JPushInterface.setAlias(AppContextHolder.getApplication(), "", new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.i("LG", "[MyReceiver]---tag设置" + responseCode + "s:" + alias);
            }
        });
    }

    // endregion

    /**
     * 初始化开悟共享库
     */
    public static void launchKjbLib(SingleSkuEntity skuEntity) {
        // When logged out the library gets id 0 and an empty name and picture path.
        boolean isLogin = LoginUserManager.getInstance().isLogin();
        int phpAdminId = 0;
        String userName = "";
        String bitmapPath = "";
        if (isLogin) {
            UserInfoEntity model = LoginUserManager.getInstance().getUserInfo();
            // phpAdminId is filled with the user's id, not its admin id.
            phpAdminId = model.getId();
            userName = model.getStudentName();
            bitmapPath = model.getPicUrl();
        }
        // The sku code falls back to 1 when no sku is given.
        int skuCode = skuEntity != null ? skuEntity.getSkuId().intValue() : 1;
        KjbUtils.initKjbLib(AppContextHolder.getApplication(), skuCode, SkuSelectionManager.getInstance().getBangGroupIds(), 1,
                phpAdminId, "release",
                R.color.cl_ffffff,
                -13421773,
                -13421773,
                userName,
                bitmapPath,
                true);
    }

    public static void saveUsersToQbank() {
        Users user = new Users();
        // The id is set in both states; getUserId returns 0 when logged out.
        user.setId((long) LoginUserManager.getInstance().getUserId());
        if (LoginUserManager.getInstance().isLogin()) {
            UserInfoEntity entity = LoginUserManager.getInstance().getUserInfo();
            user.setMobile(entity.getMobile());
            user.setPicUrl(entity.getPicUrl());
            user.setUsername(entity.getUsername());
            user.setEmail(entity.getEmail());
            user.setPassword(entity.getPassword());
            // Concatenation turns the registration date into a string.
            user.setRegistDate(entity.getRegistDate() + "");
            user.setQqNum(entity.getQqNum());
            user.setProfession(entity.getProfession());
            user.setUserAddress(entity.getUserAddress());
            user.setSex(entity.getSex());
        } else {
            // When logged out every field is an empty string, so nothing from an earlier user
            // reaches the question bank.
            user.setMobile("");
            user.setPicUrl("");
            user.setUsername("");
            user.setEmail("");
            user.setPassword("");
            user.setRegistDate("");
            user.setQqNum("");
            user.setProfession("");
            user.setUserAddress("");
            user.setSex("");
        }
        // Called on both login and logout, so the question bank always gets a user object, real or
        // empty; before the VIP flag, which setVip writes on the current question-bank user.
        QBankSession.userLogin(user);
        SingleSkuEntity entity = SkuSelectionManager.getInstance().getSelectedSku();
        if (entity != null) {
            // Sku code, name and VIP flag are written only when a sku is selected; the VIP flag
            // comes from ClassUtils.isSkuEnabled, not LoginUserManager.hasSku.
            QBankSession.setSkuCode(entity.getSkuId().intValue());
            QBankSession.setSkuName(entity.getName());
            QBankSession.setVip(ClassUtils.isSkuEnabled(entity.getSkuId().longValue()));
        }
    }

    public static void updateUserInfo() {
        // Student and VIP info of the stored user (its ids are read from the login store).
        UserInfoSync.syncUserInfo(null);

        // Expects a stored user, because getUserInfo's result is dereferenced without a check;
        // onLogin calls this after the user has been stored.
        KjbUtils.setUserInfo(AppContextHolder.getApplication(),
                LoginUserManager.getInstance().getUserId(),
                LoginUserManager.getInstance().getUserInfo().getStudentName(),
                LoginUserManager.getInstance().getUserInfo().getPicUrl());
    }

    /**
     * 清除聊天模块数据缓存
     */
    private static void clearChatSession() {
        // Each NimUIKit list is cleared only when it exists and is non-empty.
        if (NimUIKit.userList != null && NimUIKit.userList.size() > 0) {
            NimUIKit.userList.clear();
        }
        if (NimUIKit.list != null && NimUIKit.list.size() > 0) {
            NimUIKit.list.clear();
        }
        // 登出
        NIMClient.getService(AuthService.class).logout();
        // 清理账号类型
        NimUIKit.AccountType = null;
        // 清理缓存的列表数据
        ChatLoginCache.clear();
        // 清理shareperference数据
        ChatPreferences.setUserAccount("");
        // Chat account and token become empty and the chat user id becomes 0.
        ChatPreferences.setUserToken("");
        ChatPreferences.setUserId(0);
    }

    /**
     * 缓存用户和设备信息
     */
    public static void cacheUserAndDeviceInfo() {
        // Every value is stored as a string in the duia_appinfo cache; the user fields become ""
        // when no user is stored, while device fields are always written.
        PreferencesCache appCache = PreferencesCache.getInstance("duia_appinfo");
        UserInfoEntity model = LoginUserManager.getInstance().getUserInfo();
        appCache.putString("user_studentname", model == null ? "" : model.getStudentName());
        appCache.putString("user_mobile", model == null ? "" : model.getMobile());
        // Numbers become strings by concatenation, so id 123 is stored as "123".
        appCache.putString("user_id", model == null ? "" : "" + model.getId());
        appCache.putString("user_studentid", model == null ? "" : "" + model.getStudentId());
        appCache.putString("user_username", model == null ? "" : "" + model.getUsername());
        appCache.putString("user_adminid", model == null ? "" : "" + model.getAdminId());
        appCache.putString("user_vip", model == null ? "" : "" + model.getVip());
        appCache.putString("user_qq", model == null ? "" : "" + model.getQqNum());
        appCache.putString("app_version", "" + DeviceUtils.getVersionCode());
        appCache.putString("app_versionname", "" + DeviceUtils.getVersionName());
        appCache.putString("app_androidID", "" + DeviceUtils.getAndroidId());
        appCache.putString("app_imei", "" + DeviceUtils.getImei());
        appCache.putString("app_imsi", "" + DeviceUtils.getImsi());
        appCache.putString("app_macaddress", "" + DeviceUtils.getMacAddress());
        appCache.putString("app_company", "" + DeviceUtils.getManufacturer());
        appCache.putString("app_sdk", "" + DeviceUtils.getSdkVersion());
        appCache.putString("app_operator_type", "" + DeviceUtils.getPhoneTypeName());
        appCache.putString("app_operator", "" + DeviceUtils.getSimOperatorName());
        appCache.putString("app_phone", "" + DeviceUtils.getTelephonyInfo());
        appCache.putString("app_model", "" + DeviceUtils.getModel());
    }

    /**
     * 清除formats缓存目录
     */
    private static void clearFormatCache() {
        // The target is the formats folder under ROOT_DIR on external storage.
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/"
                + AppConstants.ROOT_DIR + "/formats/");
        if (dirFile.exists()) {
            deleteRecursive(dirFile);
        }
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param fileOrDirectory 文件路径
     * @return boolean值，删除目录下文件是否成功
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        // Children are removed first because File.delete only removes empty directories; the walk
        // stops at the first failure and returns false.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            // list() gives null when the directory cannot be read, which counts as a failure.
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        // For a plain file this is the only step; for a directory it runs once all children are
        // gone.
        return fileOrDirectory.delete();
    }

    /**
     * 清除Webview缓存
     */
    public static void clearWebViewData() {
        // The parent of getFilesDir is the app's data directory, which holds the app_webview
        // folder.
        String dataDirPath = AppContextHolder.getApplication().getFilesDir().getParent();
        File file = new File(dataDirPath + "/app_webview/");
        if (file.exists()) {
            deleteRecursive(file);
        }
        // clear cookies
        CookieSyncManager.createInstance(AppContextHolder.getApplication());
        // removeAllCookie drops the cookies of every site in the app's WebView.
        CookieManager.getInstance().removeAllCookie();
        // clear data
        AppContextHolder.getApplication().deleteDatabase("webview.db");
        // Both WebView databases are deleted by name; deleteDatabase returns false rather than
        // failing when one is absent.
        AppContextHolder.getApplication().deleteDatabase("webviewCache.db");
    }
}
