/*
 * Reads the online config value "zhichi_service_id", splits it into up to three slash-separated
 * parts and starts a Sobot chat with the ids and reception mode they give. If the value does not
 * have exactly three parts, fixed defaults are used instead.
 */
package duia.duiaapp.core.utils;

import android.text.TextUtils;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.SobotChatHelper;
import duia.duiaapp.core.model.SobotInfo;

public class SobotConfigLoader {

    public static void loadOnlineConfig() {
        String[] list = new String[]{};
        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.init(AppContextHolder.getApplication());
        String configValue = onlineConfigManager.getConfig(AppContextHolder.getApplication(), "zhichi_service_id");
        if (!TextUtils.isEmpty(configValue)) {
            // The limit keeps at most three parts and leaves any further slashes in the third,
            // e.g. "S1/R1/2" gives server S1, robot R1 and mode 2.
            list = configValue.split("/", 3);
            Log.e("获取智齿在线参数", configValue);
        }
        SobotInfo info = new SobotInfo();
        if (list.length == 3) {
            // Modes 3 and 4 set both ids, 1 sets only the robot id and 2 sets only the server id.
            if (list[2].equals("3") || list[2].equals("4")) {
                info.setServerId(list[0]);
                info.setRobotId(list[1]);
                Log.e("获取智齿在线参数-->机器人id", list[1].toString());
            } else if (list[2].equals("1")) {
                info.setRobotId(list[1]);
                Log.e("获取智齿在线参数-->智齿客服id", list[0].toString());
            } else if (list[2].equals("2")) {
                info.setServerId(list[0]);
                Log.e("获取智齿在线参数-->智齿客服id", list[0].toString());
            } else if (list[2].equals("4")) {
                info.setServerId(list[0]);
                Log.e("获取智齿在线参数-->智齿客服id", list[0].toString());
            }
            Log.e("获取智齿在线参数-->优先级", list[2].toString());
            // A third part that is not an integer, e.g. "3/x", makes Integer.valueOf throw
            // NumberFormatException before the chat starts.
            info.setReceptionMode(Integer.valueOf(list[2].toString()));
            info.setSobotType(0);
            SobotChatHelper.startChatWithInfo(AppContextHolder.getApplication(), info);
        } else {
            info.setReceptionMode(4);
            info.setSobotType(0);
            // 在线参数缺失时使用默认的客服 id
            info.setServerId("YOUR_SOBOT_SERVER_ID");
            SobotChatHelper.startChatWithInfo(AppContextHolder.getApplication(), info);
        }
    }
}
