// Stand-in for the Meiqia customer-service SDK (vendor SDK, no registry serves it): result of a plain request.
package com.meiqia.core.callback;

public interface SimpleCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
