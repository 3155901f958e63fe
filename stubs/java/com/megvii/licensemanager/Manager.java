// Stand-in for the Megvii Face++ licence manager (licence server, no registry serves it): a licence check
// stand-in, so every licence request is refused.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    private static final String TAG = "LicenseManager";

    private final Context context;
    private final List<LivenessLicenseManager> licenseManagers = new ArrayList<LivenessLicenseManager>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
        if (licenseManager != null) {
            licenseManagers.add(licenseManager);
        }
    }

    /**
     * Asks the licence server for a licence for the given device id. There is no licence server
     * here, so the request is always refused: returns false.
     */
    public boolean takeLicenseFromNetwork(String uuid) {
        Log.w(TAG, "licence refused for " + uuid + " (" + licenseManagers.size() + " manager(s))");
        return false;
    }
}
