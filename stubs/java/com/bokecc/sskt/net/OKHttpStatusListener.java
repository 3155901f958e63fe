// Stand-in for the CC small-class SDK (no registry serves it): the answer of one request.
package com.bokecc.sskt.net;

public interface OKHttpStatusListener {

    void onFailed(int errorCode, String errorMsg);

    void onSuccessed(String result);
}
