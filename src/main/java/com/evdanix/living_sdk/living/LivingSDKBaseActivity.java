package com.evdanix.living_sdk.living;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the live-SDK screens (live room, replay).
 */
public abstract class LivingSDKBaseActivity extends AppCompatActivity {

    /**
     * 便捷模式: switched on from the settings screen (15 taps on the version) and kept for the rest
     * of the process; the rooms read it.
     */
    public static boolean EASYMODEL = false;
}
