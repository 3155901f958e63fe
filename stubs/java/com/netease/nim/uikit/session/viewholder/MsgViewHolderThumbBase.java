// Stand-in for the NetEase NIM UIKit (source module, published nowhere): thumbnail size of image messages (about half the screen width).
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {

    public static int getImageMaxEdge() {
        return (int) (0.515 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
