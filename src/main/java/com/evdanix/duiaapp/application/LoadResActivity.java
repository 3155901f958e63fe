package com.evdanix.duiaapp.application;

import android.app.Activity;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.evdanix.duiaapp.R;

/**
 * Runs in the ":load" process while the main process waits (DuiaApplicationLike.waitForDexopt):
 * installs the secondary dex, records it as done (installFinish), and closes.
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultiDex.install(getApplication());
                DuiaApplicationLike.getInstance().installFinish(getApplication());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // The main process is waiting for this screen: it can't be left before it is done.
    }
}
