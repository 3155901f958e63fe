package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 论坛分类 of a sku, as findCategory answers it (top-level entries with their childs) and as
 * KjbUtils caches it in table CategoryAppType (childs flattened into rows with isSon 1).
 */
@Table(name = "CategoryAppType")
public class CategoryAppType {

    /** Local row id; the server's fields are stored as they come. */
    private int _id;
    private int skuId;
    private int isSon;
    private int duibaGroupId;
    private List<CategoryAppType> childs;

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setIsSon(int isSon) {
        this.isSon = isSon;
    }

    public int getDuibaGroupId() {
        return duibaGroupId;
    }

    public List<CategoryAppType> getChilds() {
        return childs;
    }
}
