// Stand-in for the NetEase NIM UIKit (source module, published nowhere): pinyin table for contact search; no table is loaded here.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public class PinYin {

    private PinYin() {
    }

    public static void init(Context context) {
    }

    /** No pinyin table is loaded, so the check always fails. */
    public static boolean validate() {
        return false;
    }
}
