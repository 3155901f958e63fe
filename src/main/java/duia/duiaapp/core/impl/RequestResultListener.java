package duia.duiaapp.core.impl;

/**
 * Request result callbacks, typed by the item a request answers with. The int is the code of the
 * request that answers.
 */
public interface RequestResultListener<T> {

    void onEmpty(int code, boolean loaded);

    /**
     * isNeedUpdate tells a fresh answer from the server apart from a cached one.
     */
    void onSuccess(T item, int code, boolean isNeedUpdate);

    void onFailure(int code, boolean loaded);
}
