/*
 * Pauses the shared MediaPlayerManager when the user leaves the answer, slide and photo-view
 * activities. It does this by counting how many activities of those three types are currently
 * resumed.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.util.MediaPlayerManager;
import com.evdanix.qbankbase.view.titleview.tiku_data_view.PhotoViewAcitivity;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Net resumed count of the three tracked activity types; other activities never change it.
     */
    private int resumedCount = 0;
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivityStarted(Activity activity) {

    }
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof QbankAnswerActivity || activity instanceof QBankSlideActivity || activity instanceof PhotoViewAcitivity )
            resumedCount++;
    }
    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof QbankAnswerActivity || activity instanceof QBankSlideActivity || activity instanceof PhotoViewAcitivity)
            resumedCount--;
    }
    @Override
    public void onActivityStopped(Activity activity) {
        // Android pauses the old activity before resuming the next one, and stops the old one only
        // afterwards. Moving between two tracked activities therefore leaves the count at 1 here,
        // and playback continues. It is 0 only when no tracked activity is in front.
        if (activity instanceof QbankAnswerActivity || activity instanceof QBankSlideActivity || activity instanceof PhotoViewAcitivity)
            if (resumedCount == 0)
                MediaPlayerManager.getInstance().pause();
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
