// Stand-in for the project's absent speech-input side module (one helper, earlier also called as
// com.voice.asr.AsrUtil and obfuscated com.b.a.a_2): starts speech recognition over the iFlytek SDK
// stand-in. No recognition engine is here, so it reports the engine's error code to onError.
package com.speech.asr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;

public class AsrUtil {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates a recogniser and starts listening in the given language(s), e.g.
     * "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN". Events go to listener on the main thread. Returns the
     * recogniser so that the caller can stop it.
     */
    public SpeechRecognizer startRecognize(Activity activity, String language, final AsrListener listener) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(activity);
        final int ret = recognizer.startListening();
        if (ret != 0 && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ret);
                }
            });
        }
        return recognizer;
    }

    public interface AsrListener {

        void onVolumeChanged(int volume);

        /** A piece of recognised text; isLast is true for the final piece. */
        String onResult(boolean isLast, String text);

        void onError(int errorCode);
    }
}
