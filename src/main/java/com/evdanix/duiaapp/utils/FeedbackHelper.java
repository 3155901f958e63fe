/*
 * Opens the feedback screen after setting its look and tagging the report with a sender name.
 */
package com.evdanix.duiaapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.duiaapp.R;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {

    public static void openFeedback(Context context) {
        FeedbackAPI.setTranslucent(true);
        FeedbackAPI.setBackIcon(R.drawable.v3_0_title_back_img_black);
        try {
            JSONObject json = new JSONObject();
            // Uses the username when the user is logged in and it is non-empty, otherwise the
            // device id. A JSON failure is only logged, and the feedback screen still opens.
            json.put("nikename", (LoginUserManager.getInstance().isLogin()
                    && !TextUtils.isEmpty(LoginUserManager.getInstance().getUserInfo().getUsername()))
                    ? LoginUserManager.getInstance().getUserInfo().getUsername()
                    : CommonUtils.getDeviceId(context));
            FeedbackAPI.setAppExtInfo(json);
        } catch (JSONException e) {
            Log.e("LG", "意见反馈的json解析异常！");
        }
        FeedbackAPI.openFeedbackActivity();
    }
}
