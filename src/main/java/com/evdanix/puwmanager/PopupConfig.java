package com.evdanix.puwmanager;

/**
 * Where a queued popup may appear.
 */
public class PopupConfig {

    public enum ShowPosition {
        /** Only while the main screen shows its managed popups (not after hideFragments). */
        HOME,
        /** Wherever the user is, also over a screen that covers the main screen. */
        ANY_WHERE
    }
}
