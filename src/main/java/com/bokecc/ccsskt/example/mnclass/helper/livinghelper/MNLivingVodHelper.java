package com.bokecc.ccsskt.example.mnclass.helper.livinghelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bokecc.ccsskt.example.mnclass.MNStudentActivity;

/**
 * 小班课入口: opens the small-class room of a MNLivingVodBean, which gets the bean under
 * EXTRA_BEAN.
 */
public class MNLivingVodHelper {

    public static final String EXTRA_BEAN = "MNLivingVodBean";

    public static void jumpLivingSDK(Context context, MNLivingVodBean bean) {
        Intent intent = new Intent(context, MNStudentActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        // Callers may pass the Application (reminders, schedule).
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
