package com.evdanix.living_sdk.living.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.ui.record.RecordPlayActivity;

/**
 * 直播SDK入口: opens the live room (jumpLivingSDK) or the replay (jumpLivingHuiFang) of a
 * LivingVodBean. The request is kept in LVDataTransfer and handed to the room under EXTRA_BEAN.
 */
public class LivingVodHelper {

    public static final String EXTRA_BEAN = "LivingVodBean";

    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        start(context, bean, LivingSDKActivity.class);
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        start(context, bean, RecordPlayActivity.class);
    }

    private static void start(Context context, LivingVodBean bean, Class<?> room) {
        LVDataTransfer.getInstance().setLvData(bean);
        Intent intent = new Intent(context, room);
        intent.putExtra(EXTRA_BEAN, bean);
        // Callers may pass the Application (reminders).
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
