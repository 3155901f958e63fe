package duia.duiaapp.core.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.XNSDKListener;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.xn.MeiqiaHelper;
import com.evdanix.xn.XnChatHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.utils.ClassUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.helper.TongjiHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Listener for the chat SDK plus static helpers. Unread counts are stored per chat id under
 * "msg_count@<id>" in two separate preference files.
 */
public class XNHelper implements XNSDKListener {

    private static String XIAONENG_PREFS = "XIAONENG_DATA";
    private static String MEIQIA_PREFS = "MEIQIA_DATA";

    /**
     * volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile XNHelper instance = null;

    /**
     * "1" selects the first chat type, "2" the second and "3" the third. Reloaded from online
     * config whenever it is null or empty.
     */
    private static String xnType;//小能的类型

    private XNHelper() {
    }

    public static String getXnType() {
        if (!CommonUtils.isStringNotEmpty(xnType)) {
            loadXnType();
        }
        return xnType;
    }


    public static void setXnType(String xnType) {
        XNHelper.xnType = xnType;
    }

    /**
     * On leaving the app: drops the listener instance, so the next getInstance builds a new one.
     */
    public static void release() {
        synchronized (XNHelper.class) {
            instance = null;
        }
    }

    /**
     * The first creation also fills xnType, so callers that went through getInstance see a
     * non-empty value.
     */
    public static XNHelper getInstance() {
        if (instance == null) {
            synchronized (XNHelper.class) {
                if (instance == null) {
                    instance = new XNHelper();
                    if (!CommonUtils.isStringNotEmpty(xnType)) {
                        loadXnType();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * A missing or empty config value falls back to "1", so xnType is non-empty after this
     * returns.
     */
    public static void loadXnType() {
        xnType = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "xnType");
        if (!CommonUtils.isStringNotEmpty(xnType)) {
            xnType = "1";//默认小能
        }
    }


    /**
     * Vibrator timing in ms: wait 100, buzz 200, pause 100, buzz 200, about 600 ms in all. Played
     * once because repeat is -1.
     */
    private static long[] vibratePattern = new long[]{100, 200, 100, 200};

    /**
     * Returns 0 when no SKU is selected. With id abc, the key read is "msg_count@abc".
     */
    public static int getXiaonengUnreadCount() {
        SingleSkuEntity skuEntity = SkuSelectionManager.getInstance().getSelectedSku();
        if (skuEntity != null) {
            return SpUtils.getInt(AppContextHolder.getApplication(), XIAONENG_PREFS, "msg_count@" + skuEntity.getXiaoneng(), 0);
        }
        return 0;
    }

    public static int getMeiqiaUnreadCount() {
        SingleSkuEntity skuEntity = SkuSelectionManager.getInstance().getSelectedSku();
        if (skuEntity != null) {
            return SpUtils.getInt(AppContextHolder.getApplication(), MEIQIA_PREFS, "msg_count@" + skuEntity.getMeiQiaId(), 0);
        }
        return 0;
    }

    /**
     * An empty or null id writes nothing.
     */
    public static void saveMeiqiaUnreadCount(int totalCount, String meiqiaId) {
        if (!TextUtils.isEmpty(meiqiaId)) {
            SpUtils.putInt(AppContextHolder.getApplication(), MEIQIA_PREFS, "msg_count@" + meiqiaId, totalCount);
        }
    }

    /**
     * Clears every id in the file, not just one. commit writes synchronously.
     */
    public static void clearMeiqiaData() {
        AppContextHolder.getApplication().getSharedPreferences(MEIQIA_PREFS, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public static void saveXiaonengUnreadCount(int totalCount, String xiaonengId) {
        if (!TextUtils.isEmpty(xiaonengId)) {
            SpUtils.putInt(AppContextHolder.getApplication(), XIAONENG_PREFS, "msg_count@" + xiaonengId, totalCount);
        }
    }

    /**
     * Marker with no members and source-only retention. It adds no check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ScreenFlag {
    }

    /**
     * Order: report the event, open chat, then reset that type's unread count to 0. Type "1" needs
     * a selected SKU. Type "3" resets no count.
     */
    public static void startConsult(Context context, @XNHelper.ScreenFlag String flag, String xntype) {
        trackConsultEvent(context, flag);
        EventTracker.trackZixun(flag, null);
        XnChatHelper.startXnChat(context);
        if (xntype.equals("1")) {
            XNHelper.saveXiaonengUnreadCount(0, SkuSelectionManager.getInstance().getSelectedSku().getXiaoneng());
        } else if (xntype.equals("2")) {
            XNHelper.saveMeiqiaUnreadCount(0, MeiqiaHelper.getGroupId(context));
        }
    }

    /**
     * Only hands settings to XnChatHelper and opens nothing. An empty cntitle becomes "学习规划师".
     */
    public static void openXnChat(String targetId, String cntitle, String bgurl, int topbarheight, int xninitId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("xnId", targetId);
        if (TextUtils.isEmpty(cntitle)) {
            cntitle = "学习规划师";
        }
        bundle.putString("groupName", cntitle);
        bundle.putString("bgurl", bgurl);
        bundle.putInt("margintop", topbarheight);
        Bundle styleInfo = new Bundle();
        styleInfo.putInt("barlayoutcolor", Color.parseColor("#ffffff"));
        styleInfo.putInt("bartitlecolor", Color.parseColor("#333333"));
        styleInfo.putInt("barbackimg", R.drawable.v3_0_title_back_img_black);
        styleInfo.putInt("baroverimg", R.drawable.v3_0_banji_work_cancel);
        styleInfo.putBoolean("baroverimgvisible", false);
        styleInfo.putString("bgurl", bgurl);
        styleInfo.putInt("margintop", topbarheight);
        // appType goes only into the chat bundle, not into styleInfo.
        bundle.putInt("appType", 1);
        XnChatHelper.setStyleInfo(styleInfo);
        XnChatHelper.setChatInfo(bundle, title);
        XnChatHelper.setChatType(xninitId);
    }

    private static void playAlert() {
        Vibrator vibrator = (Vibrator) AppContextHolder.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, -1);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(AppContextHolder.getApplication(), uri);
        ringtone.play();
    }

    /**
     * unreadCount is the unread total and settingId the id used as the count key. unreadCount == 0
     * does nothing: no save, no broadcast, no sound.
     */
    @Override
    public void onUnReadMsg(String settingId, String userName, String message, int unreadCount) {
        Log.d("XNHelper", "onUnReadMsg：" + "s=" + settingId + "##s1=" + userName + "##s2=" + message + "##i=" + unreadCount);
        if (unreadCount != 0) {
            saveXiaonengUnreadCount(unreadCount, settingId);
            Intent msgIntent = new Intent();
            // For package p the action is "p.livingsdk.action.xntips". Receivers must match this
            // exact string.
            msgIntent.setAction(buildActionName(".livingsdk.action.xntips"));
            msgIntent.putExtra("total", unreadCount);
            AppContextHolder.getApplication().sendBroadcast(msgIntent);
            playAlert();
        }
    }

    @Override
    public void onClickMatchedStr(String text, String matchedStr) {
        Log.d("XNHelper", "onClickMatchedStr");
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String text) {

    }

    @Override
    public void onClickShowGoods(int type, int clickType, String goodsId, String goodsName, String price, String imageUrl, String url, String showUrl) {
        Log.d("XNHelper", "onClickShowGoods");
    }

    @Override
    public void onError(int errorCode) {
        Log.e("XNHelper", "onError:" + errorCode);
    }

    @Override
    public void onChatMsg(boolean isSelf, String settingId, String userName, String content, long time, boolean isHistory, int type, String extra) {

    }

    /**
     * Gate first: if applySkuButton refuses, only a toast is shown. For types "1" and "2" the
     * fallback is chat id, then QQ number, then toast. entity must be non-null there. Any other
     * type does nothing.
     */
    public static void consult(Context context, SingleSkuEntity entity, @XNHelper.ScreenFlag String flag) {
        boolean applySku = ClassUtils.applySkuButton(null, SkuSelectionManager.getInstance().getSelectedSku(), flag);

        if (applySku) {
            if (!CommonUtils.isStringNotEmpty(xnType)) {
                loadXnType();
            }
            //xnType = 1表示是小能，2表示是美洽
            if (xnType.equals("1")) {//是小能
                if (TextUtils.isEmpty(entity.getXiaoneng())) {
                    if (TextUtils.isEmpty(entity.getQqNum())) {
                        ToastHelper.showCenterMessage(context.getString(R.string.str_duia_d_no_xioaneng_tip));
                    } else {
                        IntentUtils.joinQQ(context, entity.getQqNum());
                    }
                } else {
                    XNHelper.startConsult(context, flag, xnType);
                }
            } else if (xnType.equals("2")) {//是美洽
                if (TextUtils.isEmpty(entity.getMeiQiaId())) {
                    if (TextUtils.isEmpty(entity.getQqNum())) {
                        ToastHelper.showCenterMessage(context.getString(R.string.str_duia_d_no_xioaneng_tip));
                    } else {
                        IntentUtils.joinQQ(context, entity.getQqNum());
                    }
                } else {
                    XNHelper.startConsult(context, flag, xnType);
                }
            } else if (xnType.equals("3")) {
                XNHelper.startConsult(context, flag, xnType);
            }
        } else {
            ToastHelper.showCenterMessage(context.getString(R.string.str_duia_d_no_xioaneng_tip));
        }
    }

    /**
     * For package p and ".x", this returns "p.x".
     */
    public static String buildActionName(String action) {
        return new StringBuffer(AppContextHolder.getApplication().getPackageName()).append(action).toString();
    }


    /**
     * Only called for type "3". userId "", "0" and "-1" all become "-1", and userId must be
     * non-null. debug is true only when the channel is "debug".
     */
    private static void openEconsultUrl(String screen, String viewFlag, String currentTime, String userId, int skuId, String userPhone) {
        boolean debug = AppEnvironment.channel.equals("debug");
        String host = "release".equals("test") ? AppEnvironment.getServerUrl() + "wap/wxApp" : AppEnvironment.getServerUrl() + "wap/wxApp";
        if (userId.equals("") || userId.equals("0") || userId.equals("-1")) {
            userId = "-1";
        }
        StringBuffer url = new StringBuffer();
        url.append(host);
        url.append("?skuId=");
        url.append(QBankSession.getSkuCode());
        url.append("&appType=1&platform=1");
        url.append("&channel=");
        url.append(XnTongjiUtils.getChannel(AppContextHolder.getApplication()));
        url.append("&scene=");
        url.append(screen);
        url.append("&position=");
        url.append(viewFlag);
        url.append("&action=econsult");
        url.append("&deviceId=");
        url.append(XnTongjiUtils.getDeciceId(AppContextHolder.getApplication()));
        url.append("&serialNumber=");
        url.append(XnTongjiUtils.getSerialNumber(AppContextHolder.getApplication(), currentTime));
        url.append("&userId=");
        url.append(userId);
        url.append("&idfaOrImei=");
        url.append(XnTongjiUtils.getIMEI(AppContextHolder.getApplication()));
        url.append("&debug=");
        url.append(debug);
        url.append("&mobile=");
        url.append(userPhone);
        XnChatHelper.setWxUrl(AppContextHolder.getApplication(), url.toString());

    }

    /**
     * Maps a screen label to a page flag and a position flag. Only one branch can match, since the
     * labels differ. An unmatched or null label reports both flags as "".
     */
    private static void trackConsultEvent(Context context, @ScreenFlag String screen) {
        String viewFlag = "";//页面位置描述
        String screenFlag = "";//当前页面标识
        int skuId = 0;//当前sku
        String userPhone = "";//用户手机号
        if (TextUtils.isEmpty(screen)) {
            screen = "";
        }
        if (screen.equals("首页右上角咨询")) {
            viewFlag = "c_rt_consult";
            screenFlag = "home_page";
        } else if (screen.equals("首页小黄条咨询")) {
            viewFlag = "c_t_xhtzx";
            screenFlag = "home_page";
        } else if (screen.equals("选择SKU")) {
            viewFlag = "c_xzskuyggxn_consult";
            screenFlag = "home_page";
        } else if (screen.equals("首页轮播图前五张")) {
            viewFlag = "c_lbtggxn_consult";
            screenFlag = "home_page";
        } else if (screen.equals("班级")) {
            viewFlag = "c_bjwdly_othersconsult";
            screenFlag = "other";
        } else if (screen.equals("重要通知")) {
            viewFlag = "c_xn_message";
            screenFlag = "other";
        } else if (screen.equals("vip班级列表")) {
            viewFlag = "c_bjyggxn_othersconsult";
            screenFlag = "other";
        } else if (screen.equals("欢迎页广告")) {
            viewFlag = "c_xn_sp";
            screenFlag = "other";
        } else if (screen.equals("普通消息/链接web页咨询")) {
            viewFlag = "c_b_message";
            screenFlag = "other";
        }

        if (screen.equals("视频列表")) {
            viewFlag = "c_video_list";
            screenFlag = "video_index";
        } else if (screen.equals("c_free_video")) {
            viewFlag = "c_free_video";
            screenFlag = "video_index";
        } else if (screen.equals("c_video_data")) {
            viewFlag = "c_video_data";
            screenFlag = "video_index";
        } else if (screen.equals("c_vip_video")) {
            viewFlag = "c_vip_video";
            screenFlag = "video_index";
        } else if (screen.equals("c_xn_back")) {
            viewFlag = "c_xn_back";
            screenFlag = "video_index";
        }

        // For these labels the position flag is the label itself.
        if (screen.equals("c_guide_login")) {
            viewFlag = screen;
            screenFlag = "tiku_index";
        } else if (screen.equals("c_guide_vip")) {
            viewFlag = screen;
            screenFlag = "tiku_index";
        } else if (screen.equals("c_report")) {
            viewFlag = screen;
            screenFlag = "tiku_index";
        }

        if (screen.equals("回放底部")) {
            viewFlag = "c_playback_live";
            screenFlag = "live_index";
        } else if (screen.equals("回放底部聊天")) {
            viewFlag = "c_playbackb_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播领取资料")) {
            viewFlag = "c_interactiondata_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播领取优惠券")) {
            viewFlag = "c_interactiondiscount_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播倒计时通知")) {
            viewFlag = "c_enter_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播小能通知")) {
            viewFlag = "c_receive_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播离开")) {
            viewFlag = "c_out_live";
            screenFlag = "live_index";
        } else if (screen.equals("直播底部")) {
            viewFlag = "c_b";
            screenFlag = "live_index";
        } else if (screen.equals("近期预告")) {
            viewFlag = "c_list_live";
            screenFlag = "live_index";
        }


        // Server time as a string, reused for the report, the saved preference and the econsult
        // serial number.
        String currentTime = "" + ServerTimeHelper.getServerTime();

        // Reads config directly rather than the cached xnType. An empty or unknown value reports
        // type 1.
        String xnType = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "xnType");
        int type = 1;
        if (!TextUtils.isEmpty(xnType)) {
            if ("1".equals(xnType)) {
                type = 1;
            } else if ("2".equals(xnType)) {
                type = 2;
            } else if ("3".equals(xnType)) {
                type = 3;
            }
        }
        if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
            skuId = SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue();
        }


        if (LoginUserManager.getInstance().getUserInfo() != null) {
            userPhone = LoginUserManager.getInstance().getUserInfo().getMobile();
        }
        // Ids "0" and "-1" are both sent as "-1". Likewise an empty phone or "0" is sent as "-1".
        String userId = LoginUserManager.getInstance().getUserId() + "";
        if (!TextUtils.isEmpty(userId)) {
            if (userId.equals("0") || userId.equals("-1")) {
                userId = "-1";
            }
        } else {
            userId = "-1";
        }
        if (!TextUtils.isEmpty(userPhone)) {
            if (userPhone.equals("0")) {
                userPhone = "-1";
            }
        } else {
            userPhone = "-1";
        }
        XnTongjiCall.consultation(context, skuId, screenFlag, viewFlag, "consult", currentTime, userId, userPhone, TongjiHelper.getScene(), type);
        // Saved after reporting, so the preferences hold the most recent consult.
        AppPreferences.setAppXntongjiScene(screenFlag);
        AppPreferences.setAppXntongjiPos(viewFlag);
        AppPreferences.setAppXntongjiTime(currentTime);

        // Uses the cached static xnType, not the local config read, so it must be non-null here.
        if (XNHelper.xnType.equals("3")) {
            openEconsultUrl(screenFlag, viewFlag, currentTime, userId, skuId, userPhone);
        }
    }


    /**
     * 根据小能版本打开聊天页面
     */
    public static void consultDirectly(Context context, SingleSkuEntity entity, @XNHelper.ScreenFlag String flag) {
        // Unlike consult, this has no SKU gate and does not load xnType, so xnType must already be
        // set. Only type "1" configures the chat before starting.
        if (xnType.equals("1")) {
            if (TextUtils.isEmpty(entity.getXiaoneng())) {
                if (TextUtils.isEmpty(entity.getQqNum())) {
                    ToastHelper.showCenterMessage(context.getString(R.string.str_duia_d_no_xioaneng_tip));
                } else {
                    IntentUtils.joinQQ(context, entity.getQqNum());
                }
            } else {
                openXnChat(entity.getXiaoneng(), "学习规划师", null, 0, 0, flag);
                XNHelper.startConsult(context, flag, xnType);
            }
        } else if (xnType.equals("2")) {
            if (TextUtils.isEmpty(entity.getMeiQiaId())) {
                if (TextUtils.isEmpty(entity.getQqNum())) {
                    ToastHelper.showCenterMessage(context.getString(R.string.str_duia_d_no_xioaneng_tip));
                } else {
                    IntentUtils.joinQQ(context, entity.getQqNum());
                }
            } else {
                XNHelper.startConsult(context, flag, xnType);
            }
        } else if (xnType.equals("3")) {
            XNHelper.startConsult(context, flag, xnType);
        }
    }

    /**
     * 有小能id时打开小能咨询
     */
    public static void consultIfEnabled(Context context, String xiaoneng, @XNHelper.ScreenFlag String flag) {
        // A null or empty id does nothing. Always resets counts as type "1".
        if (CommonUtils.isStringNotEmpty(xiaoneng)) {
            XNHelper.openXnChat(xiaoneng, "学习规划师", null, 0, 0, flag);
            XNHelper.startConsult(context, flag, "1");
        }
    }
}
