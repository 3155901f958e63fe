/*
 * Holds one province of the area list for the picker: its id, parentId, name, its cities in data,
 * and a select flag. The city type carries the same fields with its own flag. Both flags are plain
 * fields that callers set and read.
 */
package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A province of the area list with its cities (data); select marks the one chosen in the picker.
 */
public class SelectorAddressEntity {

    private int id;
    private int parentId;
    private String name;
    /**
     * setData stores the list reference it gets, so changes to that list show up here.
     */
    private List<CityEntity> data;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityEntity> getData() {
        return data;
    }

    public void setData(List<CityEntity> data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A city of the province; its id is the city filter of the job list.
     */
    public class CityEntity {

        /**
         * CityEntity is an inner class, so each city instance holds a reference to an enclosing
         * SelectorAddressEntity.
         */
        private int id;
        private int parentId;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * A city's flag is separate from its province's; setting one leaves the other unchanged.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
