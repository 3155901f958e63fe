package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * List wrapper of a reply (as).
 */
public class ASList<T> implements Serializable {

    private List<T> as;

    public List<T> getAs() {
        return as;
    }

    public void setAs(List<T> as) {
        this.as = as;
    }
}
