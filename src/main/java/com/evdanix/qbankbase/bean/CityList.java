/*
 * Wraps a list of City entries, each just a numeric id and a name. The list is null, not empty,
 * when it was never set, so callers must check before iterating.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Regions a paper list can be filtered by.
 */
public class CityList implements Serializable {

    private List<City> list;

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    public static class City implements Serializable {

        /**
         * id defaults to 0 when not filled.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
