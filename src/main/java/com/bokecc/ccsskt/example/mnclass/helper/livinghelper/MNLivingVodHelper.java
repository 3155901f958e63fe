package com.bokecc.ccsskt.example.mnclass.helper.livinghelper;

import android.content.Context;

import com.bokecc.ccsskt.example.activity.ValidateActivity;
import com.bokecc.sskt.CCInteractSession;

/**
 * 小班课入口: opens the CC room of a MNLivingVodBean as a student: its room (liveId) and room
 * password (play_pass), with the user's id and name, go to the room's validate screen.
 */
public class MNLivingVodHelper {

    public static final String EXTRA_BEAN = "MNLivingVodBean";

    public static void jumpLivingSDK(Context context, MNLivingVodBean bean) {
        // Callers may pass the Application (reminders, schedule); ValidateActivity.start adds
        // FLAG_ACTIVITY_NEW_TASK then.
        ValidateActivity.start(context, bean.liveId, String.valueOf(bean.userID), CCInteractSession.TALKER,
                bean.username, bean.play_pass);
    }
}
