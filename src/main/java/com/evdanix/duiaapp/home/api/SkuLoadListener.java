package com.evdanix.duiaapp.home.api;

import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * Answer of a home-page load for a SKU. requestId says which load answered (HomePresenter's 652xx
 * codes, 0 where a presenter has only one load), and fromCache whether the answer came from the
 * local cache. T is the type of the data passed to onData.
 */
public interface SkuLoadListener<T> {

    /**
     * The load succeeded but found nothing to show.
     */
    void onEmpty(SingleSkuEntity sku, int requestId, boolean fromCache);

    /**
     * The load delivered data.
     */

    void onData(SingleSkuEntity sku, T data, int requestId, boolean fromCache);

    /**
     * The load failed.
     */
    void onFailure(SingleSkuEntity sku, int requestId, boolean fromCache);
}
