/*
 * Tells the NIM UI kit what a tap in the contact list does: a tap on the row or on the avatar
 * opens a one-to-one chat through SessionHelper, and a long press does nothing.
 */
package com.evdanix.chat.contact;

import android.content.Context;

import com.evdanix.chat.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;

/**
 * 通讯录: a tap on a contact or its avatar opens the one-to-one chat with it.
 */
public class ContactHelper {

    /**
     * Taps on contacts open chats only after this has run, so call it before the contact list is
     * shown.
     */
    public static void init() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                SessionHelper.startP2PSession(context, account);
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                SessionHelper.startP2PSession(context, account);
            }
        });
    }
}
