// Stand-in for the Meiqia customer-service SDK UI (vendor SDK + chat server, no registry serves it): SDK
// set-up and UI options; set-up needs the chat server, so it reports failure.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;

public final class MQConfig {

    /** Whether the client's own avatar is shown in the chat. */
    public static boolean isShowClientAvatar = false;

    private MQConfig() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onFailure(MQManager.ERROR_NO_NETWORK, "Meiqia service unavailable");
        }
    }
}
