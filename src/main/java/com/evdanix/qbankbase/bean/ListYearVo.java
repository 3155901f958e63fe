/*
 * Each Year holds only an int value; an unfilled value is 0, which differs from the -1 that stands
 * for all.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Years a list can be filtered by; value -1 means all.
 */
public class ListYearVo implements Serializable {

    private List<Year> as;

    public List<Year> getAs() {
        return as;
    }

    public void setAs(List<Year> as) {
        this.as = as;
    }

    public static class Year implements Serializable {

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
