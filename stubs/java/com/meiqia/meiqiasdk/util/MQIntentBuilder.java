// Stand-in for the Meiqia customer-service SDK UI (vendor SDK, no registry serves it): builds the Intent
// that opens the chat screen, carrying the client id, client info, group and routing rule as extras.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MQScheduleRule;

import java.util.HashMap;

public class MQIntentBuilder {

    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";
    public static final String EXTRA_CLIENT_INFO = "clientInfo";
    public static final String EXTRA_SCHEDULED_GROUP = "scheduledGroup";
    public static final String EXTRA_SCHEDULE_RULE = "scheduleRule";

    private final Intent intent;

    public MQIntentBuilder(Context context, Class<? extends Activity> activityClass) {
        intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(EXTRA_CUSTOMIZED_ID, customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra(EXTRA_CLIENT_INFO, clientInfo);
        return this;
    }

    public MQIntentBuilder setScheduledGroup(String groupId) {
        intent.putExtra(EXTRA_SCHEDULED_GROUP, groupId);
        return this;
    }

    public MQIntentBuilder setScheduleRule(MQScheduleRule rule) {
        intent.putExtra(EXTRA_SCHEDULE_RULE, rule == null ? null : rule.name());
        return this;
    }

    public Intent build() {
        return intent;
    }
}
