// Stand-in for the Megvii Face++ liveness SDK (native code + licence server, no registry serves it): the
// liveness licence holder; it never holds a licence here.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }
}
