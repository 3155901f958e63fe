/*
 * Activity that only inflates its layout; its DActivity setup hooks are all empty. The remaining
 * overrides report clicks, post-create, post-resume, start and stop to the NBS trace engine and
 * application state monitor around the superclass calls.
 */
package duia.duiaapp.core.receiver;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.duiacore.R;

@NBSInstrumented
public class ReserveActivity extends DActivity implements TraceFieldInterface {
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_reserve_layout;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Enter and exit are reported back to back because the click handler does nothing between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is recorded before super runs. It is keyed by the runtime class name, so
        // a subclass reports under its own name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are both reported to the monitor before super, under the same class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
