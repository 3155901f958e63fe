/*
 * Serializable holder for a measured time that stays at Float.MAX_VALUE until it is set, so an
 * unset result compares larger than any finite one.
 */
package com.bokecc.ccsskt.example.entity;

import java.io.Serializable;

public class PingResult implements Serializable {

    private float mUseTime = Float.MAX_VALUE;

    public float getUseTime() {
        return mUseTime;
    }

    public void setUseTime(float useTime) {
        this.mUseTime = useTime;
    }
}
