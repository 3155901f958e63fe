/*
 * Callbacks a home screen implements to receive one banner entity and a list of study-direction
 * SKU entries, toggle a waiting state, and handle lost network.
 */
package com.evdanix.duiaapp.home.listener;

import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import java.util.List;

public interface HomeView {

    void resetSkuAd(BannerEntity skuEntity);

    void resetSkuMenu(List<StudyDirectionSkuEntity> datas);

    void showWait();

    void hideWait();

    void noNet();
}
