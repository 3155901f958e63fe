package com.evdanix.puwmanager.newuserwelfare;

import android.view.View;

import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class NewUserWelfareDialogFragmennt$2 implements android.view.View.OnClickListener {
    final NewUserWelfareDialogFragmennt fragment;

    NewUserWelfareDialogFragmennt$2(NewUserWelfareDialogFragmennt dialogFragment) {
        this.fragment = dialogFragment;
    }

    /**
     * Posts an OnClickNewUserWelfareEvent with the fragment's mXiaoNengId before dismissing, then
     * closes the dialog; the NBS calls stay paired around both steps.
     */
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        EventBus.getDefault().post(new OnClickNewUserWelfareEvent(fragment.mXiaoNengId));
        fragment.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
