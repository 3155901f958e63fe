/*
 * Callback contract for taps on a single SKU item and on a banner header, each handing over the
 * tapped entity.
 */
package com.evdanix.duiaapp.home.listener;

import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.SingleSkuEntity;

public interface HomeClickListener {

    void OnSingleSkuClicked(SingleSkuEntity singleSkuEntity);

    void OnHeaderClicked(BannerEntity bannerEntity);
}
