package com.evdanix.puwmanager;

/**
 * The popups that FragmentDisplayManager queues, with their priority: a smaller value is shown
 * first when several wait at once.
 */
public enum PopupType {
    VERSION_UPDATE(1),
    FORMAL_CLASS_ALERT(2),
    NEW_USER_FULI(3),
    /** The message-centre popup (MainContentFragment). */
    NOTICE_MESSAGE(4);

    private final int value;

    PopupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Same as getValue. */
    public int getCode() {
        return value;
    }
}
