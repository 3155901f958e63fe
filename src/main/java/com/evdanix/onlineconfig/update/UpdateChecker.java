/*
 * Singleton that asks the server for the latest version record, stores it as JSON in a file cache
 * under the online_update directory, and tells a callback whether an update applies. check sends
 * the request when the device is connected, replaces the cached record on success and reports true
 * or false. showCachedUpdate later reads that record back and shows the upgrade dialog through the
 * popup manager without checking conditions again. Callbacks are read from fields when a result
 * arrives, so cancelAll or a later setResultCallback decides who receives it.
 */
package com.evdanix.onlineconfig.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.dialog.UpdateDialog;
import com.evdanix.onlineconfig.cache.ConfigUtils;
import com.evdanix.onlineconfig.cache.FileCache;
import com.evdanix.onlineconfig.retrofit.ApiCallback;
import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.evdanix.onlineconfig.retrofit.RetrofitClient;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.puwmanager.PopupType;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
public class UpdateChecker {
    private Call<BaseModle<VersionBean>> checkCall;
    private Call<BaseModle<VersionBean>> fetchCall;
    private UpdateResultCallback resultCallback;
    private DismissCallback dismissCallback;
    private boolean dialogShowing;
    private FileCache cache;

    private UpdateChecker() {
    }

    private static UpdateChecker instance = null;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public interface UpdateResultCallback {
        void onResult(boolean ifNeedUpdate);
    }

    public interface DismissCallback {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * 取消请求
     */
    public void cancelAll() {
        // Clearing the callbacks first means a response already in flight finds null and reports
        // nothing.
        dismissCallback = null;
        resultCallback = null;
        if (checkCall != null && !checkCall.isCanceled())
            checkCall.cancel();
        if (fetchCall != null && !fetchCall.isCanceled())
            fetchCall.cancel();

    }

    /**
     * 版本更新检查（有网络时请求服务端版本信息并缓存到本地）
     * <p>
     * 返回检查结果
     *
     * @param app
     * @param needVipUpdate 与版本的 vipState 一起决定是否需要更新
     * @param callback      检测结果（是否需要更新）
     */
    public void check(final Context app, final boolean needVipUpdate, final UpdateResultCallback callback) {
        setResultCallback(callback);
        // Opening again returns the same instance for this process, so loadCachedVersion reads
        // what this method writes.
        cache = FileCache.open(app, "online_update");
        if (ConfigUtils.isConnected(app)) {
            fetchCall = RetrofitClient.getParamService().getVersion(ConfigUtils.getUpdateParams(app), 1);
            fetchCall.enqueue(new ApiCallback<BaseModle<VersionBean>>() {
                @Override
                public void onSuccess(Call<BaseModle<VersionBean>> call, Response<BaseModle<VersionBean>> response) {
                    try {
                        VersionBean bean = response.body().getResInfo();
                        // A null resInfo, exceptions, failures and an offline device report
                        // false.
                        if (bean != null) {
                            Gson gson = new Gson();
                            // gson is a fresh Gson, so the instanceof test is true and the
                            // instrumented toJson is the one called.
                            String versionJson = !(gson instanceof Gson) ? gson.toJson(bean)
                                    : NBSGsonInstrumentation.toJson(gson, bean);
                            // Clearing first leaves only the newest record in the directory.
                            cache.clear();
                            cache.put("appversion", versionJson);
                            if (resultCallback != null)
                                resultCallback.onResult(isUpdateNeeded(app, bean, needVipUpdate));
                        } else if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    } catch (Exception ignore) {
                        if (resultCallback != null)
                            resultCallback.onResult(false);
                    }
                }

                @Override
                public void onFailure(Call<BaseModle<VersionBean>> call, Throwable t) {
                    if (resultCallback != null)
                        resultCallback.onResult(false);
                }
            });
        } else {
            if (resultCallback != null)
                resultCallback.onResult(false);
        }
    }

    /**
     * 显示本地已缓存版本的升级对话框（不再判断升级条件）
     *
     * @param app
     */
    public void showCachedUpdate(Context app) {
        final VersionBean version = loadCachedVersion(app);
        if (version != null) {
            showDialog(app, version);
        }
    }

    private boolean isUpdateNeeded(Context context, VersionBean version, boolean needVipUpdate) {
        if (context == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        String oldVer = ConfigUtils.getCurrentVersion(app);
        boolean isNew = ConfigUtils.isVersionNewer(version.getVersion(), oldVer);
        // vipState 0 always qualifies, 1 only when needVipUpdate is false and 2 only when it is
        // true; other values never qualify, and the server version must also be newer. For
        // example, vipState 2 with needVipUpdate false gives false.
        return (version.getVipState() == 0 || (!needVipUpdate && version.getVipState() == 1) || (needVipUpdate && version.getVipState() == 2)) && isNew;
    }

    private void showDialog(final Context app, final VersionBean version) {
        try {
            if (app instanceof Activity) {
                // A finishing Activity gets no dialog, and any exception while building or showing
                // it is swallowed.
                if (((Activity) app).isFinishing())
                    return;
            }
            UpdateDialog updateDialog = new UpdateDialog(app, version);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss(dialog);
                    }
                    // dialogShowing is set just before show and cleared only by this listener.
                    dialogShowing = false;
                }
            });
            dialogShowing = true;
            FragmentDisplayManager.getInstance().show(updateDialog, PopupType.VERSION_UPDATE.getCode());
        } catch (Exception ignore) {
        }
    }

    private VersionBean loadCachedVersion(Context app) {
        VersionBean oldVersion = null;
        try {
            if (cache == null) {
                // Opens the cache lazily when check has not run on this instance.
                cache = FileCache.open(app, "online_update");
            }
            String versionJson = cache.get("appversion");
            // get returns null for a missing or expired entry, so that case, like a parse error,
            // leaves the result null and no dialog is shown.
            if (!TextUtils.isEmpty(versionJson)) {
                Gson gson = new Gson();
                oldVersion = (!(gson instanceof Gson) ? gson.fromJson(versionJson, VersionBean.class)
                        : NBSGsonInstrumentation.fromJson(gson, versionJson, VersionBean.class));
            }
        } catch (Exception ignore) {
        }
        return oldVersion;
    }

    public void setResultCallback(UpdateResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
