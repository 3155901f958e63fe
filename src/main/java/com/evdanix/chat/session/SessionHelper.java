package com.evdanix.chat.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话入口: opens a one-to-one or team chat, and tells the UI kit what a tap on an avatar in a chat
 * does (open a one-to-one chat with its sender, unless that is the user).
 */
public class SessionHelper {

    public static void init() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                String from = message.getFromAccount();
                if (from != null && !from.equalsIgnoreCase(com.evdanix.chat.ChatSession.getAccount())) {
                    startP2PSession(context, from);
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
