/*
 * Sets up the NIM instant-messaging SDK and its UI kit for the chat module. The constructor stores
 * the context and the notification entry activity, and initializes EnvConfig with the environment
 * name. init must run afterwards. It builds a user-info provider and a contact provider backed by
 * the NIM caches, and passes login info and SDK options to NIMClient.init. Only in the main
 * process does it then set up pinyin, the UI kit, the notification toggle and locale tracking.
 * buildSdkOptions reads EnvConfig to pick the app key, which is why the constructor has to run
 * first.
 */
package duia.duiaapp.core.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.evdanix.chat.ChatSession;
import com.evdanix.chat.common.util.app.AppContextUtil;
import com.evdanix.chat.common.util.sys.ProcessUtil;
import com.evdanix.chat.config.ChatConfig;
import com.evdanix.chat.config.preference.LoginPreferences;
import com.evdanix.chat.config.preference.NotificationPreferences;
import com.evdanix.chat.contact.ContactHelper;
import com.evdanix.chat.session.SessionHelper;
import com.example.uikit_lib.EnvConfig;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import duia.duiaapp.duiacore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 学习聊天模块配置
 */
public class ChatSdkInitializer {

    /**
     * Used for SDK init, resource lookups and registering the locale receiver. The receiver stays
     * registered on this context.
     */
    private Context context;
    //进入点
    private Class<? extends Activity> entryActivity;
    /**
     * Registered by setLocaleListening(true), and only in the main process. Each locale change
     * rebuilds the SDK's status-bar strings from resources.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                ChatSdkInitializer.this.updateNimStrings();
            }
        }
    };
    /**
     * Placed into the SDK options by buildSdkOptions. Both hooks return null for every message.
     */
    private MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String s, IMMessage imMessage) {
            return null;
        }

        @Override
        public String makeTicker(String s, IMMessage imMessage) {
            return null;
        }
    };

    /**
     * EnvConfig is initialized here so that buildSdkOptions, reached from init, can compare the
     * environment name with "test".
     */
    public ChatSdkInitializer(Context context, final Class<? extends Activity> entryActivity, String env) {
        this.context = context;
        this.entryActivity = entryActivity;
        EnvConfig.init(new EnvConfig.Builder().env(env).build());
    }

    /**
     * 初始化
     */
    public void init() {
        // ChatSession is initialized first, because buildLoginInfo and buildSdkOptions, evaluated
        // as arguments on the NIMClient.init line, write the account and the notification config
        // into it.
        ChatSession.init(this.context);


        UserInfoProvider userInfoProvider = new UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String account) {
                // Cache first. On a miss, a remote fetch with no callback is started and null is
                // returned this time, so callers see null until the cache fills.
                NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
                if (user == null) {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
                }

                return user;
            }

            @Override
            public int getDefaultIconResId() {
                return R.drawable.avatar_def;
            }

            @Override
            public Bitmap getTeamIcon(String tid) {
                // Turns the group avatar resource into a Bitmap. Null is returned when the
                // resource is not a BitmapDrawable.
                Drawable drawable = ChatSdkInitializer.this.context.getResources().getDrawable(R.drawable.nim_avatar_group);
                return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                // Goes through this provider's getUserInfo, so an uncached account starts a remote
                // fetch and gets no avatar for this notification.
                UserInfo user = this.getUserInfo(account);
                return user != null ? ImageLoaderKit.getNotificationBitmapFromCache(user) : null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                // P2P sessions use the user's alias. Team sessions prefer the team nickname and
                // fall back to the alias. Other session types leave the name null, and an empty
                // result is also returned as null.
                String nick = null;
                if (sessionType == SessionTypeEnum.P2P) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                } else if (sessionType == SessionTypeEnum.Team) {
                    nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                    if (TextUtils.isEmpty(nick)) {
                        nick = NimUserInfoCache.getInstance().getAlias(account);
                    }
                }

                return !TextUtils.isEmpty(nick) ? nick : null;
            }
        };
        ContactProvider contactProvider = new ContactProvider() {

            @Override
            public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
                List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
                List users;
                // Copies the cached friends into a new list. A null or empty cache yields an empty
                // list, never null.
                if (nimUsers != null && nimUsers.size() > 0) {
                    users = new ArrayList(nimUsers.size());
                } else {
                    users = new ArrayList();
                }

                if (nimUsers != null && nimUsers.size() > 0) {
                    users.addAll(nimUsers);
                }

                return users;
            }

            @Override
            public int getMyFriendsCount() {
                return FriendDataCache.getInstance().getMyFriendCounts();
            }

            @Override
            public String getUserDisplayName(String account) {
                return NimUserInfoCache.getInstance().getUserDisplayName(account);
            }
        };

        // Runs in every process. The login info is null when no account and token are saved.
        NIMClient.init(this.context, this.buildLoginInfo(), this.buildSdkOptions(userInfoProvider));
        ChatConfig.init();
        AppContextUtil.init(this.context);
        // The UI-related setup runs only when the process name equals the package name; other
        // processes of the app skip it.
        if (this.isMainProcess()) {
            PinYin.init(this.context);
            PinYin.validate();
            this.initUiKit(userInfoProvider, contactProvider);
            // Applies the user's saved notification on/off setting to the SDK.
            NIMClient.toggleNotification(NotificationPreferences.getNotificationToggle());
            this.setLocaleListening(true);
        }

    }

    private LoginInfo buildLoginInfo() {
        String account = LoginPreferences.getAccount();
        String token = LoginPreferences.getToken();
        // Both the account and the token must be non-empty. The session stores the account
        // lower-cased while LoginInfo keeps the original, so "Alice" becomes "alice" in the
        // session but "Alice" in LoginInfo.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ChatSession.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private SDKOptions buildSdkOptions(UserInfoProvider userInfoProvider) {
        SDKOptions options = new SDKOptions();
        // Reuses the saved status-bar config, or starts a new one. The entrance, icon and sound
        // below are overwritten on every init and then saved back.
        StatusBarNotificationConfig config = NotificationPreferences.getStatusConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }

        config.notificationEntrance = this.entryActivity;
        config.notificationSmallIconId = R.drawable.ic_stat_notify_msg;
        config.notificationSound = "android.resource://com.evdanix.chat/raw/msg";
        options.statusBarNotificationConfig = config;
        ChatSession.setNotificationConfig(config);
        NotificationPreferences.setStatusConfig(config);
        // Stores SDK data under <external storage root>/<package name>/nim.
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + this.context.getPackageName() + "/nim";
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        options.preloadAttach = true;
        // Thumbnails use the UI kit's maximum image edge as their size.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        options.userInfoProvider = userInfoProvider;
        options.messageNotifierCustomization = notifierCustomization;
        // Only an exact "test" selects the test app key; any other value, including "Test",
        // selects the normal key.
        if (EnvConfig.getInstance().env.equals("test")) {
            options.appKey = "YOUR_NIM_TEST_APP_KEY";
        } else {
            options.appKey = "YOUR_NIM_APP_KEY";
        }

        return options;
    }


    private void initUiKit(UserInfoProvider infoProvider, ContactProvider contactProvider) {
        NimUIKit.init(this.context, infoProvider, contactProvider);
        SessionHelper.init();
        ContactHelper.init();
    }

    /**
     * The main process is the one whose process name equals the package name; a process with a
     * suffixed name is not.
     */
    public boolean isMainProcess() {
        String packageName = this.context.getPackageName();
        String processName = ProcessUtil.getProcessName(this.context);
        return packageName.equals(processName);
    }

    private void setLocaleListening(boolean listening) {
        if (listening) {
            // The strings are refreshed before the receiver is registered, so the current locale
            // applies even if it never changes later.
            this.updateNimStrings();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            this.context.registerReceiver(this.localeReceiver, filter);
        } else {
            this.context.unregisterReceiver(this.localeReceiver);
        }

    }

    /**
     * Builds a complete NimStrings from resources resolved in the context's current locale, and
     * replaces the SDK's strings with it in a single update.
     */
    private void updateNimStrings() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = context.getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = context.getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = context.getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = context.getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = context.getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = context.getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = context.getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = context.getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = context.getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = context.getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = context.getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }
}
