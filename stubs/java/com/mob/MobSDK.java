// Stand-in for MobSDK (vendor SDK, not on Central): init stores nothing and contacts no server.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
