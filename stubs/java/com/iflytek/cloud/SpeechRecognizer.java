// Stand-in for the iFlytek MSC speech SDK (Msc.jar + native engine, no registry serves it): the speech
// recogniser. There is no recognition engine here, so listening never starts and reports an error code.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    /** Error code returned when no recognition engine is available. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;

    private final Context context;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer createRecognizer(Context context) {
        return new SpeechRecognizer(context);
    }

    /** Starts recording and recognising; returns 0 on start, or an error code (always here). */
    public int startListening() {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    /** Stops recording; nothing is recording here. */
    public void stopListening() {
    }
}
