/*
 * Carries the application's startup and lifecycle work inside the hot-patch application shell.
 * onBaseContextAttached publishes the static instance and context and installs multidex. In a
 * non-:load process below Lollipop it first blocks until the second dex has been recorded, and
 * then it installs the patching runtime with default reporters. onCreate sets up core helpers in
 * every process, while processes whose name lacks :load also register activity callbacks and run
 * the remaining initializers. The dex wait compares the classes2.dex digest in the APK manifest
 * with the copy saved in SharedPreferences named after the version; installFinish writes that copy
 * and waitForDexopt polls until the two match or time runs out.
 */
package com.evdanix.duiaapp.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.textdown.AppContext;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.xn.MeiQiaActivity;
import com.evdanix.xn.WebViewActivity;
import com.evdanix.xn.XNActivity;
import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiCall;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.mars.xlog.Log;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.ChatSdkInitializer;
import duia.duiaapp.core.helper.CoreHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.login.core.helper.TongjiHelper;

import java.io.IOException;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class DuiaApplicationLike extends DefaultApplicationLike implements Application.ActivityLifecycleCallbacks {

    /**
     * Static handles set during attach; ctx first holds the base context and is replaced by the
     * application in onCreate.
     */
    public static DuiaApplicationLike duiaApplicationLike;
    public static Application duiaApplication;
    public static Context ctx;

    //利用sp保存第二个dex的sha1值
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

    /**
     * Starts false; the patch result callback sets it.
     */
    public static boolean haveNewPatch = false;

    public DuiaApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Returns null until onBaseContextAttached has run.
     */
    public static DuiaApplicationLike getInstance() {
        return duiaApplicationLike;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        duiaApplicationLike = this;
        // Must be set before quickStart below, which reads ctx; with ctx null, getCurProcessName
        // returns null and quickStart reports false.
        ctx = base;

        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // Only non-:load processes below Lollipop wait here, and after the wait multidex is
        // installed a second time.
        if (!quickStart() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e("DuiaApp", "duia>5.0一下");
            if (needWait(base)) {
                waitForDexopt(base);
            }
            MultiDex.install(base);
        }

        // Default load and patch reporters, patch listener and upgrade processor from the patch
        // library, each bound to the application.
        com.tencent.tinker.lib.reporter.DefaultLoadReporter loadReporter = new com.tencent.tinker.lib.reporter.DefaultLoadReporter(getApplication());
        com.tencent.tinker.lib.reporter.DefaultPatchReporter patchReporter = new com.tencent.tinker.lib.reporter.DefaultPatchReporter(getApplication());
        com.tencent.tinker.lib.listener.DefaultPatchListener patchListener = new com.tencent.tinker.lib.listener.DefaultPatchListener(getApplication());
        UpgradePatch upgradePatchProcessor = new UpgradePatch();

        //设置修复时候的回调
        Beta.installTinker(this, loadReporter, patchReporter, patchListener, new TinkerManager.TinkerPatchResultListener() {
            @Override//回调补丁修复结果
            public void onPatchResult(com.tencent.tinker.lib.service.PatchResult result) {
                // Set on every patch result, whether or not it succeeded; the log treats a null
                // result as unsuccessful.
                haveNewPatch = true;
                Log.v("Tinker", "补丁修复完成" + "isSuccess" + (result != null ? result.isSuccess : false) + "haveNewPatch-"+haveNewPatch);
            }
        }, upgradePatchProcessor);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        duiaApplication = getApplication();
        ctx = getApplication();
        // Runs in every process, including :load, before the quickStart check.
        CoreHelper.init(duiaApplication);
        AppContextHolder.getInstance().setFallbackApplication(duiaApplication);
        new ChatSdkInitializer(duiaApplication, MainActivity.class, "release").init();
        if (!quickStart()) {
            // Registered only here, matching the unregister in onTerminate.
            getApplication().registerActivityLifecycleCallbacks(this);
            new AppInitializer(duiaApplication);
            new MediaInitializer(duiaApplication);
            new ThirdPartyInitializer(duiaApplication);
            initRetrofitBreakdown();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume records the activity and raises the tracked depth; onActivityPaused lowers
        // it again, so the two calls stay paired.
        TopActivityTracker.getInstance().recordActivity(activity);
        TopActivityTracker.getInstance().adjustDepth(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TopActivityTracker.getInstance().adjustDepth(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses exact class equality, so subclasses of these consultation screens are not reported.
        if (activity.getClass() == MQConversationActivity.class ||
                activity.getClass() == MeiQiaActivity.class ||
                activity.getClass() == WebViewActivity.class ||
                activity.getClass() == XNActivity.class ||
                activity.getClass() == XNFullActivity.class) {
            String xntongji_adviser = AppPreferences.getAppXntongjiScene();
            String xntongji_entry_pos = AppPreferences.getAppXntongjiPos();
            String xntongji_time = AppPreferences.getAppXntongjiTime();
            int xntongji_skuid = 0;
            String xntongji_phone = "";
            // An xnType that is empty, null or "1" gives 1, "2" gives 2 and "3" gives 3; any other
            // text, such as "4", keeps the default 1.
            String xntongjinum = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "xnType");
            int xntongjinumint = 1;
            if (TextUtils.isEmpty(xntongjinum) || "1".equals(xntongjinum)) {
                xntongjinumint = 1;
            } else if ("2".equals(xntongjinum)) {
                xntongjinumint = 2;
            } else if ("3".equals(xntongjinum)) {
                xntongjinumint = 3;
            }
            // The sku id stays 0 when no sku is selected, and the phone stays empty when no user
            // info exists.
            if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
                xntongji_skuid = SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue();
            }
            if (LoginUserManager.getInstance().getUserInfo() != null) {
                xntongji_phone = LoginUserManager.getInstance().getUserInfo().getMobile();
            }
            // The user id becomes a string by appending an empty string.
            XnTongjiCall.consultationOut(activity, xntongji_skuid, xntongji_adviser, xntongji_entry_pos,
                    xntongji_time, LoginUserManager.getInstance().getUserId() + "", xntongji_phone,
                    TongjiHelper.getScene(), xntongjinumint);
        }
    }

    @Override
    public void onTerminate() {
        // Undoes the registration made in onCreate before the platform teardown.
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onTerminate();
    }

    /**
     * True only when the current process name contains :load, such as com.evdanix.duiaapp:load; a
     * null or empty name gives false.
     */
    public boolean quickStart() {
        boolean hasSub = false;
        String curProcessName = getCurProcessName(ctx);
        if (!TextUtils.isEmpty(curProcessName)) {
            Log.e("DuiaApp", "duia>currProcess" + curProcessName);
            hasSub = curProcessName.contains(":load");
        }
        return hasSub;
    }

    /**
     * Returns the entry whose pid equals this process id; no match or any exception returns null.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Starts the loading activity in a new task, then polls needWait every 200 ms until it turns
     * false or the limit passes. The limit is 10 s, or 20 s below API 12, which allows at most
     * about 50 or 100 checks.
     */
    public void waitForDexopt(Context base) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.evdanix.duiaapp",
                LoadResActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        base.startActivity(intent);
        long startWait = System.currentTimeMillis();
        long waitTime = 10 * 1000;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            waitTime = 20 * 1000;
        }
        while (needWait(base)) {
            Log.e("DuiaApp", "duia>while:while");
            try {
                if ((System.currentTimeMillis() - startWait) < waitTime) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the current second-dex digest under KEY_DEX2_SHA1 in the preference file named after
     * the version name, which is what makes needWait return false. commit writes synchronously,
     * and MODE_MULTI_PROCESS lets another process reload the value.
     */
    public void installFinish(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getPackageInfo(context).versionName,
                Context.MODE_MULTI_PROCESS);
        sp.edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(context)).commit();
    }

    /**
     * Returns true when the digest cannot be read or differs from the saved one. A new version
     * name opens a fresh preference file with no saved value, so the wait repeats after an
     * upgrade.
     */
    private boolean needWait(Context context) {

        String flag = get2thDexSHA1(context);
        Log.e("DuiaApp", "duia>flag:" + flag);
        SharedPreferences sp = context.getSharedPreferences(getPackageInfo(context).versionName,
                Context.MODE_MULTI_PROCESS);
        String saveValue = sp.getString(KEY_DEX2_SHA1, "");

        return TextUtils.isEmpty(flag) || !flag.equals(saveValue);
    }

    /**
     * Falls back to an empty PackageInfo when the package lookup fails, so callers get an object
     * rather than an exception.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pi = new PackageInfo();
        }

        return pi;
    }

    /**
     * Opens the installed APK from sourceDir as a jar and returns the SHA1-Digest attribute of its
     * classes2.dex manifest entry. If that entry is absent the lookup throws, and any exception
     * ends in null.
     */
    private String get2thDexSHA1(Context context) {

        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        JarFile jar = null;
        try {
            jar = new JarFile(source);
            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();
            Attributes attributes = map.get("classes2.dex");
            return attributes.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                jar.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * AppContext is initialised before TextDownManager.init; onCreate calls this only in non-:load
     * processes.
     */
    private void initRetrofitBreakdown() {
        AppContext.init(duiaApplication, false);
        TextDownManager.init();
    }
}
