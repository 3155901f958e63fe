/*
 * Sets up the app-wide SDKs and helpers at startup. The constructor stores the Application and
 * then calls initSdks, which runs each setup step in a fixed order on the calling thread.
 * AppEnvironment.channel decides the build kind: an empty channel, or one containing "debug",
 * turns on the crash-reporting development flag. A non-debug channel forces the statistics
 * environment to 3. The job step registers the factory and then cancels every scheduled job, so
 * each start begins with no pending jobs.
 */
package com.evdanix.duiaapp.application;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tongji.manager.TongjiManager;
import com.evdanix.xntongji.XnTongjiUtils;
import com.evernote.android.job.JobManager;
import com.tencent.bugly.Bugly;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ShareContentCache;
import duia.duiaapp.core.helper.SobotChatHelper;
import duia.duiaapp.core.job.JobFactory;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.PathUtils;
import duia.duiaapp.login.core.helper.StyleSettingManager;

import java.io.File;
import java.util.HashMap;

public class AppInitializer {

    private Application application;

    public AppInitializer(Application application) {
        this.application = application;

        initSdks();
    }

    public void initSdks() {
        // The flag starts false and is set true only in the else branch; for example, a channel of
        // "xiaomi" keeps it false, while an empty channel or "app_debug" sets it true.
        boolean bugly = false;//是否是彩蛋
        if (!TextUtils.isEmpty(AppEnvironment.channel) && !AppEnvironment.channel.contains("debug")) { //发行包
        } else {// debug包
            bugly = true;
        }

        // The same flag marks the device as a development device and is passed to init; the
        // development mark is set before init runs.
        Bugly.setIsDevelopmentDevice(application, bugly);
        Bugly.init(application, "", bugly);

        // Both directory arguments resolve to the same relative path: the package name, then the
        // platform separator, then "log".
        com.evdanix.logupload.LogUploader.getInstance().init(application, application.getPackageName()+ File.separator+"log",
                application.getPackageName()+ File.separator+"log");

        // 初始化工具类
        Utils.init(application);

        // 初始化Fresco
        com.facebook.drawee.backends.pipeline.Fresco.initialize(application, PathUtils.getFrescoConfig(application));

        // 初始化网络签名
        initSignature();

        // 服务器时间校准
        AppEnvironment.syncServerTime(120 * 1000);
        // 初始化NPS
        initNps();
        //消息中心
        initNotice();
        // 初始化
        new AppUtils().init(application, 1);
        // 初始化统计的终端环境
        initTongji();

        // 初始化通用参数类
        initHelper();
        // 初始化后台配置项
        StyleSettingManager.getInstance().init(1, "release", 1, "111");
        // 初始化job
		initJobs();
    }

	/**
	 * [任务创建]
	 */
	private void initJobs() {
		// JobManager.create must run before JobManager.instance() can be used; any exception from
		// either step is only logged, so startup continues without jobs.
		try {
			JobManager.create(application).addJobCreator(new JobFactory());
			// Cancelling right after registering the creator drops all jobs scheduled by earlier
			// runs of the process.
			JobManager.instance().cancelAll();
		} catch (Exception ex) {
			Log.e("", "application后台任务初始化出错："+ex.getMessage());
		}
	}

	private void initNotice() {
        // The builder calls are chained on the singleton, and the environment code is chosen by
        // AppEnvironment.isTestEnv(); debug output is always off here.
        NoticeManager.getInstance().setBaseUrl(AppEnvironment.getKetangBaseUrl()).setClientType(1).setEnvironment(AppEnvironment.isTestEnv() ? 64770 : 64769).setDebug(false);//配置消息中心基本信息，请在Application中进行配置
    }

    private void initSignature() {
        HashMap<String, String> map = new HashMap<>();
        map.put("KEY_APP_VERSION", "AppVersion");
        // Runs before initTongji, which calls SignatureUtils.init again with a two-argument form.
        SignatureUtils.init(application, 1, map);
    }

    /**
     * [初始化nps埋点]
     */
    private void initNps() {
        String npsAppOpenTimes = com.evdanix.onlineconfig.update.OnlineConfigManager.getInstance().getConfig(application, "nps_appOpenTimes");
        if (npsAppOpenTimes.isEmpty()) {
        }

        String npsAppUseTime = com.evdanix.onlineconfig.update.OnlineConfigManager.getInstance().getConfig(application, "nps_appUseTime");
        if (npsAppUseTime.isEmpty()) {
        }

        // Each test compares the literal "release", so only the third branch matches and envi ends
        // as 0; the starting value 2 is always overwritten.
        int envi = 2;
        if ("release".equalsIgnoreCase("rdtest")) {
            envi = 1;
        } else if ("release".equalsIgnoreCase("test")) {
            envi = 2;
        } else if ("release".equalsIgnoreCase("release")) {
            envi = 0;
        } else if ("release".equalsIgnoreCase("local")) {
            envi = 2;
        } else {
            envi = 0;
        }
        // Reads the user id at startup, so the NPS SDK gets whatever LoginUserManager holds at
        // that moment.
        com.evdanix.nps_sdk.manager.NpsManager.getInstance().init(application, envi, LoginUserManager.getInstance().getUserId());
    }

    private void initTongji() {
        // Tracing the literal comparisons, the "release" branch sets 3, and the channel check
        // below also sets 3, so env always reaches TongjiManager as 3.
        int env = 3;
        if ("release".equalsIgnoreCase("rdtest")) {
            env = 2;
        } else if ("release".equalsIgnoreCase("test")) {
            env = 1;
        } else if ("release".equalsIgnoreCase("release")) {
            env = 3;
        } else {
            env = 3;
        }
        if (!TextUtils.isEmpty(AppEnvironment.channel) && !AppEnvironment.channel.contains("debug")) { //发行包
            env = 3;
        }

        // Prefixing with "" turns a null channel into the text "null" instead of passing null.
        TongjiManager.init(application.getApplicationContext(),
                env, "" + AppEnvironment.channel);
        SignatureUtils.init(application.getApplicationContext(), 1);
        XnTongjiUtils.init(application.getApplicationContext(), 1, 1, "" + AppEnvironment.channel, false);
    }

    private void initHelper() {
        // Uses the application context, so the helper holds no activity reference.
        SobotChatHelper.initSobot(application.getApplicationContext());
        // 分享内容: 8 = the app, 15 = a job post (ShareUtils)
        ShareContentCache.getInstance().loadShareContents(8, 15);
    }
}
