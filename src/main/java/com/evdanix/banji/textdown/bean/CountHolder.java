/*
 * Carries one int count that is fixed at construction because there is no setter; the no-argument
 * constructor leaves it 0.
 */
package com.evdanix.banji.textdown.bean;

public class CountHolder {
    private  int count;

    public int getCount() {
        return count;
    }

    public CountHolder() {
    }

    public CountHolder(int count) {
        this.count = count;
    }
}
