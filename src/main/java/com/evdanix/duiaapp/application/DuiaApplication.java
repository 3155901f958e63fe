/*
 * Tinker bootstrap application. Its constructor names DuiaApplicationLike as the delegate and
 * TinkerLoader as the loader, so all app lifecycle work runs in that delegate.
 */
package com.evdanix.duiaapp.application;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.tencent.tinker.loader.app.TinkerApplication;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DuiaApplication extends TinkerApplication {
    public DuiaApplication() {
        super(7, "com.evdanix.duiaapp.application.DuiaApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
