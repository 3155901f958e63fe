/*
 * Holds a list of AsBeanX groups, each a string b with a list of XqVo entries, all as plain
 * getters and setters.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chapter practice map.
 */
public class XqListVo implements Serializable {

    private List<AsBeanX> as;

    public List<AsBeanX> getAs() {
        return as;
    }

    public void setAs(List<AsBeanX> as) {
        this.as = as;
    }

    public static class AsBeanX implements Serializable {

        private String b;
        /**
         * Null until setList is called, as is the outer as list.
         */
        private List<XqVo> list;

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public List<XqVo> getList() {
            return list;
        }

        public void setList(List<XqVo> list) {
            this.list = list;
        }
    }
}
