/*
 * A plain mutable bean: each of its four fields has just a getter and a setter with no checks. Any
 * parsing or validation happens in the code that fills it.
 */
package com.evdanix.duiaapp.home.bean;

/**
 * One enrolment offer (commodity) of a SKU, as answered by commodity/commodityList.
 */
public class BaobanEntity {

    private int id;
    private String name;
    /**
     * A double, so prices are binary fractions; any rounding for display is up to the caller.
     */
    private double realPrice;
    private String appCoverUrl;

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

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }
}
