/*
 * Adds monitoring to the share SDK's WeChat handler activity that it extends. Each override
 * reports the lifecycle event to the performance agent first and then calls super, so the report
 * comes before the base handling. Post-create and post-resume go to the event trace engine, and
 * start and stop go to the application state monitor.
 */
package com.evdanix.duiaapp.share;

import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXShareActivity extends WechatHandlerActivity implements TraceFieldInterface {

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
