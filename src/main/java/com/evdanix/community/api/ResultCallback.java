package com.evdanix.community.api;

/**
 * Result of a community request that delivers the payload or the failure (the answer-question
 * pages' models and presenters).
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(Throwable e);
}
