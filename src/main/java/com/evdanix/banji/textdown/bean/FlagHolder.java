/*
 * Mutable boolean holder whose flag stays false until setFlag is called.
 */
package com.evdanix.banji.textdown.bean;

public class FlagHolder {
    boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
