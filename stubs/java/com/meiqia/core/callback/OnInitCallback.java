// Stand-in for the Meiqia customer-service SDK (vendor SDK, no registry serves it): result of the SDK set-up.
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
