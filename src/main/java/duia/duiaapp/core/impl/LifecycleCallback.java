package duia.duiaapp.core.impl;

/**
 * Request callbacks, fired as a pair around a request that the screen waits for (start / end).
 */
public interface LifecycleCallback {

    void onRequestStart();

    void onRequestEnd();
}
