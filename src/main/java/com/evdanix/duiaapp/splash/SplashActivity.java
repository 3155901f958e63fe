/*
 * Shows the splash layout and runs the app's start-up calls before the view is built. After a
 * one-second delay it opens the guide when no sku is selected yet, or the main screen otherwise. A
 * Handler owned by the activity carries that delayed step, and onDestroy clears it so the jump
 * does not run after the screen is gone.
 */
package com.evdanix.duiaapp.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.utils.AppInitializer;
import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.login.core.base.DActivity;

/**
 * Launcher: runs the start-up work of the app (AppInitializer.init, the welcome banner, the start-up
 * tracking once a course is chosen), then
 * opens the guide on the first run (no course chosen yet) or the main screen.
 */
public class SplashActivity extends DActivity {

    /** How long the splash stays. */
    private static final long SPLASH_TIME = 1000;

    /**
     * Created along with the activity, so the delayed step runs on the thread that built the
     * activity.
     */
    private final Handler handler = new Handler();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initDataBeforeView() {
        AppInitializer.getInstance().init(this);
        AppInitializer.refreshWelcomeBanner();
        UserSessionHelper.launchKjbLib(SkuSelectionManager.getInstance().getCurrentSku());
        // The start-up tracking call needs the sku id, so it is skipped while no sku is chosen, as
        // on a first run.
        if (SkuSelectionManager.getInstance().getCurrentSku() != null) {
            XnTongjiCall.startup(this, SkuSelectionManager.getInstance().getCurrentSku().getSkuId().intValue(),
                    "" + ServerTimeHelper.getServerTime(), "" + LoginUserManager.getInstance().getUserId());
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left during the delay, the activity is already finishing and nothing
                // more is opened.
                if (isFinishing()) {
                    return;
                }
                Class<?> next = SkuSelectionManager.getInstance().getCurrentSku() == null
                        ? GuideActivity.class : MainActivity.class;
                startActivity(new Intent(SplashActivity.this, next));
                // Finishing after startActivity takes the splash off the back stack, so Back from
                // the next screen does not return here.
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
