// Stand-in for the NetEase NIM UIKit (source module, published nowhere): init accepts the providers; there is no IM UI to show.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class NimUIKit {

    public static List<String> userList = new ArrayList<String>();
    public static List<String> list = new ArrayList<String>();
    public static String AccountType;

    private NimUIKit() {
    }

    public static void init(Context context, UserInfoProvider infoProvider, ContactProvider provider) {
    }
}
