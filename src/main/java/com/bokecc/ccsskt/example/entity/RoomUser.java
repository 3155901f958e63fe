/*
 * Wraps a user with an index that stays -1 until it is set. Equality and the hash depend only on
 * the wrapped user, so two wrappers of one user with different indexes count as equal.
 */
package com.bokecc.ccsskt.example.entity;

import com.bokecc.sskt.bean.User;

public class RoomUser {
    private User mUser;
    private int mMaiIndex = -1;

    public User getUser() {
        return mUser;
    }

    public void setUser(final User user) {
        mUser = user;
    }

    public int getMaiIndex() {
        return mMaiIndex;
    }

    public void setMaiIndex(final int maiIndex) {
        mMaiIndex = maiIndex;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final RoomUser roomUser = (RoomUser) o;

        // Two wrappers with null users also count as equal, which matches the zero hash below.
        return mUser != null ? mUser.equals(roomUser.mUser) : roomUser.mUser == null;
    }

    @Override
    public int hashCode() {
        return mUser != null ? mUser.hashCode() : 0;
    }
}
