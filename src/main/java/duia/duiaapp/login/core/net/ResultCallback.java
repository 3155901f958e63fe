package duia.duiaapp.login.core.net;

import duia.duiaapp.core.net.BaseModel;

/**
 * Result of a login-module request: onSuccess gets the payload of a state-0 answer,
 * onRequestFailed the whole answer of any other state, onError a network or parse failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onRequestFailed(BaseModel<T> model);

    void onError(Throwable e);
}
