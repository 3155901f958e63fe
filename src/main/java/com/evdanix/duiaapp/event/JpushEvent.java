/*
 * Wraps one push message entity given to the constructor; getMessage returns that same reference,
 * which may be null.
 */
package com.evdanix.duiaapp.event;

import com.evdanix.notice.model.JpushMessageEntity;

public class JpushEvent {
    private JpushMessageEntity message;

    public JpushMessageEntity getMessage() {
        return message;
    }

    public JpushEvent(JpushMessageEntity message) {
        this.message = message;
    }
}
