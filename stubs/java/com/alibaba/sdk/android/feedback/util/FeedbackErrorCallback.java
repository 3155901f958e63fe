// Stand-in for the Alibaba Cloud feedback SDK (vendor SDK, no registry serves it): error callback.
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface FeedbackErrorCallback {

    void onError(Context context, String errMsg, ErrorCode errorCode);
}
