// Stand-in for the NetEase NIM UIKit (source module, published nowhere): init accepts the providers and the app's
// listeners are kept; there is no IM UI to show, so opening a session shows nothing.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionEventListener;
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

    private static ContactEventListener contactEventListener;
    private static SessionEventListener sessionListener;

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void startP2PSession(Context context, String account) {
    }

    public static void startTeamSession(Context context, String teamId) {
    }
}
