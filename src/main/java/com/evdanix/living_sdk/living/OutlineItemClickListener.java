/*
 * Handles taps on LivingOutLineFragment's outline list by posting an EventRecordDGPosMsg with the
 * tapped page's timestamp to the default EventBus. The body is wrapped in NBSEventTraceEngine
 * enter and exit calls.
 */
package com.evdanix.living_sdk.living;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class OutlineItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The pageList is read at tap time, so the listener always sees the fragment's current list.
     */
    final LivingOutLineFragment fragment;

    OutlineItemClickListener(LivingOutLineFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The exit call below is reached only if the body between them does not throw.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (fragment.pageList != null) {
            // Position must lie within pageList, and null entries post nothing.
            if (fragment.pageList.get(position) != null) {
                EventBus.getDefault().post(new EventRecordDGPosMsg(fragment.pageList.get(position).getPageTimeStamp()));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
