// Stand-in for Walle's channel reader (not on Maven Central): reads the packaging channel written into the
// APK; this stand-in reads no APK signing block and answers null, as Walle does for an APK without a
// channel block.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel the APK was packaged for, or null when the APK carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
