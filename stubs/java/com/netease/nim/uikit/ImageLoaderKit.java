// Stand-in for the NetEase NIM UIKit (source module, published nowhere): no avatar is ever cached here.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class ImageLoaderKit {

    private ImageLoaderKit() {
    }

    public static Bitmap getNotificationBitmapFromCache(UserInfoProvider.UserInfo userInfo) {
        return null;
    }
}
