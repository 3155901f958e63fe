package com.evdanix.notice.api;

/**
 * isFinalResult tells whether the request has finished or more callbacks follow.
 */
public interface DataCallback<T> {

    /**
     * @param data          请求结果数据
     * @param finalStatus   请求结果状态
     * @param isFinalResult 请求是否结束
     */
    void onResult(T data, int finalStatus, boolean isFinalResult);

    /**
     * 请求数据的状态变化回调方法
     */
    void onStatusChanged(int finalStatus, boolean isFinalResult);

}
