/*
 * Extends WapLoginFree with two plain properties, xnNum and sku, each reached only through its
 * getter and setter.
 */
package com.evdanix.video.bean;

import com.evdanix.living_sdk.core.waplogin.WapLoginFree;

/**
 * 类描述: 用户免登录实体
 */

public class VideoWapLoginFree extends WapLoginFree {
    private int xnNum;
    /** The SKU the page is about. */
    private String sku;

    public int getXnNum() {
        return xnNum;
    }

    public void setXnNum(int xnNum) {
        this.xnNum = xnNum;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
