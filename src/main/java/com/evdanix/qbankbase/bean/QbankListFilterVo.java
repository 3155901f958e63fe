package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The filter list of the error list and test records, read from the JSON strings
 * qbank_filter_list_json / qbank_filter_list_test_record_json: {"list":[{"type":1,"name":"..."}]}.
 */
public class QbankListFilterVo implements Serializable {

    private ArrayList<FilterItem> list;

    public ArrayList<FilterItem> getList() {
        return list;
    }

    public void setList(ArrayList<FilterItem> list) {
        this.list = list;
    }

    public static class FilterItem implements Serializable {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
