/*
 * Starts the external SDKs at startup, in a fixed order run by the constructor through init. The
 * order is: sharing SDK, then logging and push (main process only), then the crash reporter (only
 * when the channel is empty), then speech, feedback, analytics, the debug inspector (debuggable
 * builds only) and the performance agent. Every step runs on the calling thread, and only the
 * Application reference is kept.
 */
package com.evdanix.duiaapp.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.evdanix.reportcrash.CrashReporter;
import com.meituan.android.walle.WalleChannelReader;
import com.facebook.stetho.Stetho;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.PushHelper;
import duia.duiaapp.core.helper.XlogInitializer;
import duia.duiaapp.core.utils.DeviceUtils;

import java.util.concurrent.Callable;

public class ThirdPartyInitializer {

    private Application application;

    public ThirdPartyInitializer(Application application) {
        this.application = application;
        // 初始化
        init();
    }

    public void init() {
        MobSDK.init(application, "", "");
        initPush();
        // 错误收集
        if (TextUtils.isEmpty(AppEnvironment.channel)) {
            // Runs only when AppEnvironment.channel is empty or null; any build with a channel set
            // skips this reporter.
            CrashReporter.getInstance()
                    .init(application);
        }

        // 科大讯飞
        SpeechUtility.createUtility(application.getApplicationContext(),
                "appid=YOUR_APP_ID");
        // 初始化feedback
        initFeedback();
        // 初始化友盟
        initAnalytics();

        // Stetho is started only in debuggable builds.
        if (AppEnvironment.isDebuggable()) {
            Stetho.initializeWithDefaults(application.getApplicationContext());
        }

        // init agent
        NBSAppAgent.setLicenseKey("").withLocationServiceEnabled(true)
                .startInApplication(application.getApplicationContext());
    }

    /**
     * The process name is compared with the package name so that logging and push start only in
     * the main process.
     */
    private void initPush() {
        String pName = DeviceUtils.getProcessName(application);
        String packageName = DeviceUtils.getPackageInfo(application).packageName;
        // 多进程中仅在主进程里面进行初始化
        if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(packageName)
                && pName.equals(packageName)) {
            // 初始化腾讯xLog
            XlogInitializer.getInstance().init(application);
            // 初始化推送
            PushHelper.initPush();
        }
    }

    private void initFeedback() {
        // Both callbacks are added before FeedbackAPI.init at the end of this method; the error
        // callback logs the message with the numeric error code.
        FeedbackAPI.addErrorCallback(new FeedbackErrorCallback() {
            @Override
            public void onError(Context context, String errMsg, ErrorCode khErrorCode) {
                Log.e("", "初始化意见反馈==ErrMsg is: " + errMsg + "----" + khErrorCode.getCode());
            }
        });
        // The leave callback only writes a debug log and returns null.
        FeedbackAPI.addLeaveCallback(new Callable() {
            @Override
            public Object call() throws Exception {
                Log.d("", "初始化意见反馈custom leave callback");
                return null;
            }
        });
        FeedbackAPI.init(application, "", "");
    }

    private void initAnalytics() {
        // 关掉控制台log输出
        MobclickAgent.setDebugMode(false);
        // 关闭自动统计页面
        MobclickAgent.openActivityDurationTrack(false);
        // 日志加密
        MobclickAgent.enableEncrypt(true);
        // The analytics channel comes from WalleChannelReader on the application context, not from
        // AppEnvironment.channel.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(
                application.getApplicationContext(), "", WalleChannelReader
                .getChannel(application.getApplicationContext()));
        MobclickAgent.startWithConfigure(config);
    }

}
