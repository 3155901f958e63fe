/*
 * Pairs an index fixed at construction with a total that starts at 0 and is set later.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

public class PageInfo {
    private int index;
    private int total;

    public PageInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
