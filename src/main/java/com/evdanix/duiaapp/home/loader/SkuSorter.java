/*
 * Declares a boolean sort that delivers its result through a SortCallback.
 */
package com.evdanix.duiaapp.home.loader;

/**
 * 项目排序接口
 * */

public interface SkuSorter {
    boolean sort(SortCallback callback);


    interface SortCallback<T> {

        void onSuccess(T sortedList);

        void onLoadFailed();

    }
}
