package com.evdanix.duiaapp.home.api;

import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * T is the type of the sub-item passed to onSkuItemSelected. Every callback also says whether
 * multi-select is on.
 */
public interface SkuSelectionListener<T> {

    /**
     * 选中某个sku
     */
    void onSkuSelected(SingleSkuEntity item, int pos, boolean multiSelect);

    /**
     * 选中一个具体的item
     *
     * @param pos item所在的列表中的位置
     */

    void onSkuItemSelected(SingleSkuEntity techSkuItem, T subItem, int pos, boolean multiSelect);

    /**
     * 取消选中
     */
    void onSkuDeselected(SingleSkuEntity item, int pos, boolean multiSelect);
}
