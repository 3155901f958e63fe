/*
 * Wraps the Sobot customer-service SDK. It initialises the SDK with the logged-in user id, builds
 * an Information from a SobotInfo to open the chat screen, and reports unread counts.
 * startChatWithInfo keeps the last SobotInfo that carried a class id in a static field.
 * getUnreadState pairs that class id with the SDK's unread count.
 */
package duia.duiaapp.core.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import duia.duiaapp.core.model.SobotInfo;

import java.util.HashMap;
import java.util.Map;

public class SobotChatHelper {

    private static final String APP_KEY = "YOUR_SOBOT_APP_KEY";
    /**
     * Shared by all callers and overwritten by each chat started with a non-empty class id; null
     * until then.
     */
    private static SobotInfo currentInfo;

    /**
     * 初始化智齿
     */
    public static void initSobot(Context context) {
        // The user id is turned into text by string concatenation before it reaches the SDK.
        SobotApi.initSobotSDK(context,
                APP_KEY,
                LoginUserManager.getInstance()
                        .getUserId() + "");
    }

    /**
     * 启动智齿聊天界面
     *
     * @param context
     * @param sobotInfo {@link SobotInfo}
     */
    public static void startChatWithInfo(Context context, SobotInfo sobotInfo) {
        if (context != null && sobotInfo != null) {
            Information info = new Information();
            info.setAppkey(APP_KEY);
            int receptionMode = sobotInfo.getReceptionMode();
            int sobotType = sobotInfo.getSobotType();
            String robotId = sobotInfo.getRobotId();
            String serverId = sobotInfo.getServerId();
            // Init mode is set only for positive reception modes, and the robot code is skipped
            // only for mode 2.
            if (receptionMode > 0) {
                info.setInitModeType(receptionMode);
            }

            if (receptionMode != 2) {
                info.setRobotCode(robotId);
            }

            // For sobotType 0, serverId is passed as the receptionist id along with transfer flag
            // 1. For type 1 it is used as a skill set id, and any other type sets neither.
            if (sobotType == 0) {
                info.setTranReceptionistFlag(1);
                info.setReceptionistId(serverId);
            } else if (sobotType == 1) {
                info.setSkillSetId(serverId);
            }

            if (!TextUtils.isEmpty(sobotInfo.getPhoneMsg())) {
                info.setTel(sobotInfo.getPhoneMsg());
            }

            if (!TextUtils.isEmpty(sobotInfo.getUserName())) {
                info.setRealname(sobotInfo.getUserName());
            }

            String userId = LoginUserManager.getInstance()
                    .getUserId() + "";
            if (!TextUtils.isEmpty(userId)) {
                info.setUid(userId);
            }

            Map<String, String> customInfo = new HashMap<>();
            // Class text goes into customField1, and the custom map is attached only when it holds
            // at least one entry.
            if (!TextUtils.isEmpty(sobotInfo.getClassMsg())) {
                customInfo.put("customField1", sobotInfo.getClassMsg());
            }
            if (!customInfo.isEmpty()) {
                info.setCustomInfo(customInfo);
            }

            if (!TextUtils.isEmpty(sobotInfo.getClassId())) {
                currentInfo = sobotInfo;
            }
            SobotChatHelper.startChat(context, info);
        }

    }

    /**
     * 启动智齿聊天界面
     *
     * @param context
     * @param information {@link Information}
     */
    public static void startChat(Context context, Information information) {
        if (context != null && information != null) {
            if (TextUtils.isEmpty(information.getAppkey())) {
                information.setAppkey(APP_KEY);
            }
            // These two settings are always overwritten, whatever the caller put in information;
            // only an existing app key is kept.
            information.setShowSatisfaction(true);
            information.setUseVoice(false);
            // 启动客服界面
            SobotApi.startSobotChat(context, information);
        }
    }


    /**
     * 注册消息未读数广播
     *
     * @param context
     * @param receiver
     */
    public static void registerUnreadReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");// 未读数
        // The caller owns the receiver and must unregister it from the same context when done.
        context.registerReceiver(receiver, intentFilter);
    }

    public static SobotInfo getCurrentInfo() {
        return currentInfo;
    }

    /**
     * 返回未读消息数量
     *
     * @param context
     */
    public static Pair<String, Integer> getUnreadState(Context context) {
        int msgCount = SobotApi.getUnreadMsg(context, "");
        // The first element is "" when no chat with a class id has been started.
        return Pair.create(currentInfo == null ? "" : currentInfo.getClassId(), msgCount);
    }
}
