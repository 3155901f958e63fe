/*
 * Runs one-time SDK setup from an Application in a fixed order. It reads the debug flag, registers
 * the application as a fallback context, and initializes the Gensee VOD site and app name. It then
 * launches components, creates the server-time helper and preloads share contents.
 */
package com.evdanix.living_sdk.core;

import android.app.Application;
import android.content.Context;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.helper.DebugFlags;
import com.evdanix.living_sdk.core.util.ComponentLauncher;
import com.gensee.common.GenseeConfig;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.ShareContentCache;

/**
 * @desc sdk初始化
 */

public class LivingSdkInitializer {
    public static void init(Application application) {
        final Context context = application.getApplicationContext();
        DebugFlags.initDebuggable(context);

        initCoreManager(application);
        initVodSite(context);
        initComponents(context);
        initPlugins();
        initTypes();

    }

    private static void initTypes(){
        ShareContentCache cache = ShareContentCache.getInstance();
        // Preloads share contents for the four type codes passed.
        cache.loadShareContents(11, 12, 13, 14);
    }

    private static void initCoreManager(Application application) {
        // Registers the application as the fallback that the context holder falls back to.
        AppContextHolder.getInstance().setFallbackApplication(application);
    }

    private static void initComponents(Context context) {
        ComponentLauncher launcher = new ComponentLauncher();
        launcher.launch(context, 1);
    }

    private static void initPlugins() {
        //服务器时间同步
        ServerTimeHelper.getInstance();
    }

    private static void initVodSite(Context context) {
        // The result callback is empty, so the init outcome is ignored.
        VodSite.init(context.getApplicationContext(), new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int id, String msg) {
            }
        });
        GenseeConfig.setAppName(context.getResources().getString(R.string.app_name));
        // Set after VodSite.init, together with the app name taken from resources.
        GenseeConfig.isDocDataPng = false;
    }
}
