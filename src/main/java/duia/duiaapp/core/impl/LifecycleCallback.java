package duia.duiaapp.core.impl;

/**
 * Visibility callbacks, fired as a pair when content is shown or hidden.
 */
public interface LifecycleCallback {

    void onShow();

    void onHide();
}
