package com.evdanix.duiaapp.main;

import android.content.Context;

import com.evdanix.duiaapp.application.DuiaApplication;

/**
 * The manifest's application, with the one thing that Robolectric's package data lacks and
 * Fresco's native loader reads at start: a native library directory.
 */
public class TestDuiaApplication extends DuiaApplication {

    @Override
    protected void attachBaseContext(Context base) {
        base.getApplicationInfo().nativeLibraryDir = base.getCacheDir().getAbsolutePath();
        super.attachBaseContext(base);
    }
}
