package com.evdanix.puwmanager.newuserwelfare;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NewUserWelfareDialogFragmennt$1 implements android.view.View.OnClickListener {
    final NewUserWelfareDialogFragmennt fragment;

    NewUserWelfareDialogFragmennt$1(NewUserWelfareDialogFragmennt dialogFragment) {
        this.fragment = dialogFragment;
    }

    /**
     * Dismisses the dialog; the NBS enter and exit calls bracket the click and must stay paired
     * around it.
     */
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        fragment.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
