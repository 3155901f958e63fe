/*
 * Event object carrying one SKU id, set when constructed.
 */
package com.evdanix.duiaapp.event;

public class NewSkuEvent {
    private long skuId;
    public NewSkuEvent(long skuId) {
        this.skuId = skuId;
    }
    public long getSkuId() {
        return skuId;
    }
}
