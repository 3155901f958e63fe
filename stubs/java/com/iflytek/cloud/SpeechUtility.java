// Stand-in for the iFlytek MSC speech SDK (Msc.jar + native engine, no registry serves it): SDK setup;
// it only records the parameters, as there is no speech engine here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    /** Sets the SDK up with "key=value,..." parameters such as "appid=...". */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        return utility;
    }
}
