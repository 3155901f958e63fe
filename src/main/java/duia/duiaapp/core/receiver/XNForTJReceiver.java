/*
 * Reports a consultation statistic when its broadcast arrives. It gathers the stored scene,
 * position and time from AppPreferences, the online-config xnType, the selected SKU, and the
 * logged-in user's id and phone. Defaults fill in anything missing, and the values are handed to
 * XnTongjiCall.consultation.
 */
package duia.duiaapp.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.login.core.helper.TongjiHelper;

public class XNForTJReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scene = AppPreferences.getAppXntongjiScene();
        String pos = AppPreferences.getAppXntongjiPos();
        String time = AppPreferences.getAppXntongjiTime();
        // Defaults sent when data is missing: SKU 0 with no selection, phone "-1" with no user
        // info, and type code 1.
        int skuId = 0;
        String phone = "-1";
        int xnTypeCode = 1;
        String xnType = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "xnType");
        // Only "1", "2" or "3" change the code. Null, empty or any other value, e.g. "5", leaves
        // it at 1.
        if (!TextUtils.isEmpty(xnType)) {
            if ("1".equals(xnType)) {
                xnTypeCode = 1;
            } else if ("2".equals(xnType)) {
                xnTypeCode = 2;
            } else if ("3".equals(xnType)) {
                xnTypeCode = 3;
            }
        }

        if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
            skuId = SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue();
        }
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            // The mobile value is passed as it is, so a user with no mobile on record can send
            // null instead of "-1".
            phone = LoginUserManager.getInstance().getUserInfo().getMobile();
        }
        //顾问咨询统计用户掉用
        XnTongjiCall.consultation(
                AppContextHolder.getApplication(),
                skuId,
                scene,
                pos,
                "econsult",
                String.valueOf(time),
                LoginUserManager.getInstance().getUserId() + "",
                phone,
                TongjiHelper.getScene(),
                xnTypeCode
        );
    }
}
