package com.evdanix.puwmanager;

/**
 * Where a queued popup may appear.
 */
public class PopupConfig {

    public enum ShowPosition {
        /** Only while the main screen shows its managed popups (not after hideFragments). */
        HOME,
        /** Whatever the main screen shows. */
        ANY_WHERE
    }
}
