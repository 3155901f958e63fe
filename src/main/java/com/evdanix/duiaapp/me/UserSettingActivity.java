/*
 * Runs the user settings screen: it shows the cache size and app version, opens sub-screens, logs
 * out, clears the cache, uploads logs and turns on a hidden easy mode. onClick routes each tap by
 * view id. Logout and cache clearing first open a two-button dialog, and only its right button
 * does the work. Cache sizing and deletion run on a new thread through RxJava and come back to the
 * main thread to update tv_cache_size. That label's text then decides whether clearing is offered.
 * The lifecycle overrides report start, stop, post-create and post-resume to the NBS monitoring
 * agent before calling super.
 */
package com.evdanix.duiaapp.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.utils.FileUtils;
import com.evdanix.duiaapp.utils.LogUploadUtils;
import com.evdanix.living_sdk.living.LivingSDKBaseActivity;
import com.example.welcome_banner.WelcomeBannerHelper;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.LoginOutDialog;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * @功能简述 用户setting
 */
@NBSInstrumented
public class UserSettingActivity extends DActivity implements TraceFieldInterface{

    private TitleView mesetting_title_view;
    //退出按钮
    private LinearLayout act_setting_login_out;
    //消息提醒
    private RelativeLayout act_user_setting_msg_rl;
    //网络设置
    private RelativeLayout act_user_setting_net_rl;
    //缓存清理
    private RelativeLayout rl_cache_delete;
    //关于我们
    private RelativeLayout user_setting_about_rl;
    //赞一个
    private RelativeLayout user_setting_zan_rl;
    //关注微信公众号
    private RelativeLayout user_setting_weichat_rl;
    // 上传日志
    private RelativeLayout user_setting_log_rl;
    //显示文件大小
    private TextView tv_cache_size;
    //版本名
    private TextView versonName;

    private SharedPreferences pref;

    private String str_download;
    /**
     * Counts taps on the version label for the life of this activity instance and is never reset,
     * so taps need not be consecutive.
     */
    private int easyModelTimes = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Binds each field to its view in activity_user_setting; the listener binding, title setup
        // and text updates below all use these references.
        mesetting_title_view = FBIA(R.id.mesetting_title_view);
        act_setting_login_out = FBIA(R.id.act_setting_login_out);
        act_user_setting_msg_rl = FBIA(R.id.act_user_setting_msg_rl);
        act_user_setting_net_rl = FBIA(R.id.act_user_setting_net_rl);
        rl_cache_delete = FBIA(R.id.rl_cache_delete);
        user_setting_about_rl = FBIA(R.id.user_setting_about_rl);
        user_setting_zan_rl = FBIA(R.id.user_setting_zan_rl);
        user_setting_weichat_rl = FBIA(R.id.user_setting_weichat_rl);
        user_setting_log_rl = FBIA(R.id.user_setting_log_rl);
        tv_cache_size = FBIA(R.id.tv_cache_size);
        versonName = FBIA(R.id.user_setting_verson_tv);
    }

    @Override
    public void initDataAfterView() {
        pref = getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        pref = getSharedPreferences("SINGLEMAC", MODE_PRIVATE);
        // Starts the background size calculation of the app cache directory; until it finishes,
        // tv_cache_size shows whatever text the layout gives it.
        getCacheSize(getCacheDir());
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Builds a white title bar with the title "设置", and the back arrow simply finishes this
        // screen.
        mesetting_title_view.setBgColor(R.color.cl_ffffff).setMiddleTv("设置", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // INVISIBLE rather than GONE keeps the logout row's space in the layout, and a hidden view
        // receives no taps even though initListener binds it.
        if (!LoginUserManager.getInstance().isLogin()) {//非登录状态隐藏退出按钮
            act_setting_login_out.setVisibility(View.INVISIBLE);
        }
        // Without a version name the label keeps its layout text; otherwise the name is shown with
        // a leading "V".
        if (com.evdanix.banji.textdown.utils.CommonUtils.getVersionName(this) != null) {
            versonName.setText("V" + com.evdanix.banji.textdown.utils.CommonUtils.getVersionName(this));
        }
    }

    @Override
    public void initListener() {
        // Every bound view reports to this activity's onClick; the version label is included so
        // its taps count toward easy mode.
        BindingClickHelper.bindClick(act_setting_login_out, this);
        BindingClickHelper.bindClick(act_user_setting_msg_rl, this);
        BindingClickHelper.bindClick(act_user_setting_net_rl, this);
        BindingClickHelper.bindClick(rl_cache_delete, this);
        BindingClickHelper.bindClick(user_setting_about_rl, this);
        BindingClickHelper.bindClick(user_setting_zan_rl, this);
        BindingClickHelper.bindClick(user_setting_weichat_rl, this);
        BindingClickHelper.bindClick(user_setting_log_rl, this);
        BindingClickHelper.bindClick(versonName, this);
    }

    @Override
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the whole id dispatch, so every branch is traced as
        // one click event.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.act_setting_login_out) {
            loginout();
        } else if (id == R.id.act_user_setting_msg_rl) {
            startActivity(new Intent(this, MsgSettingActivity.class));
        } else if (id == R.id.act_user_setting_net_rl) {
            startActivity(new Intent(this, NetSettingActivity.class));
        } else if (id == R.id.rl_cache_delete) {
            cachedelete();
        } else if (id == R.id.user_setting_about_rl) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.user_setting_zan_rl) {
            com.evdanix.banji.textdown.utils.CommonUtils.openAppMarket(getPackageName());
        } else if (id == R.id.user_setting_weichat_rl) {
            startActivity(new Intent(this, FollowWeChatActivity.class));
        } else if (id == R.id.user_setting_log_rl) {
            // Closes the xlog appender so buffered log data is written out before LogUploadUtils
            // collects it; the success toast appears before the upload is even started.
            Log.appenderClose();
            ToastHelper.showCenterMessage("提交成功");
            LogUploadUtils.uploadLogs(this);
        } else if (id == R.id.user_setting_verson_tv) {
            // The 15th tap and every later tap show the toast and set the flag again, for example
            // tap 16 repeats it; the flag is a static field, so it stays set for the rest of the
            // process.
            easyModelTimes += 1;
            if (easyModelTimes >= 15) {
                ToastHelper.showCenterMessage("便捷模式开启");
                LivingSDKBaseActivity.EASYMODEL = true;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loginout() {
        // Gets the logout confirmation dialog with the same arguments used for the cache dialog
        // below, centred on screen.
        final LoginOutDialog dialog = LoginOutDialog.getInstance(true, true, Gravity.CENTER);
        dialog.setTitleTv(AppContextHolder.getApplication().getString(R.string.me_setting_login_out_title))
                .setContentTv(AppContextHolder.getApplication().getString(R.string.me_setting_login_out_msg))
                .setOnLeftClickListener(new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // With no network, logout is refused with a toast; the exit trace call
                        // before return keeps the NBS enter and exit calls paired.
                        if (!CommonUtils.isNetworkAvailable()) {
                            ToastHelper.showCenterMessage("世界上最遥远的距离就是没有网,检查设置!");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        try {
                            // Session cleanup waits for the onLoggedOut callback; if logout itself
                            // throws, the exception is only printed and the dialog and screen stay
                            // as they are.
                            LoginUserInfoManager.getInstance().logout(new LoginUserInfoManager.LogoutCallback() {
                                @Override
                                public void onLoggedOut() {
                                    UserSessionHelper.onLogout();
                                    ToastHelper.showCenterMessage("退出成功");
                                    // The welcome-banner module is told the user is logged out,
                                    // using the application context because the activity finishes
                                    // on the next line.
                                    WelcomeBannerHelper.setLoginState(UserSettingActivity.this.getApplicationContext(), false);
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    private void cachedelete() {
        // Clearing is refused only when the label reads exactly "0.0KB" or "0.0B"; any other text,
        // including the layout's text before the size has loaded, opens the confirmation dialog.
        if (tv_cache_size.getText().toString().equals("0.0KB")||tv_cache_size.getText().toString().equals("0.0B")) {
            ToastHelper.showCenterMessage("暂无缓存可清除");
        } else {
            final TwoBtTitleContentDialog dialog = TwoBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
            dialog.setTitleTv(getResources().getString(R.string.dialog_cache_tip))
                    .setContentTv(getResources().getString(R.string.cache_tip_content))
                    .setOnLeftClickListener(new BaseClickListeners.BaseClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            dialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Deletes the whole cache directory in the background; the label is
                            // refreshed by deleteData's follow-up size query.
                            deleteData(getCacheDir());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .show(getSupportFragmentManager(), null);
        }
    }
    /**
     * deleteDir runs inside the callable on the thread chosen by subscribeOn, and observeOn
     * brings the callback back to the main thread.
     */
    private void deleteData(final File file){
        // The Boolean result of deleteDirectory is ignored: whether or not deletion succeeded, the
        // callback measures the same directory again to update the label.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return FileUtils.deleteDirectory(file);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean deleted) throws Exception {
                        onCacheDeleted(deleted);
                    }
                    protected void onCacheDeleted(Boolean deleted)throws Exception{
                        getCacheSize(file);
                    }
                });
    }
    /**
     * getFormatDirSize likewise runs inside the callable on the background thread. Only the
     * consumer is delivered on the main thread, where touching the TextView is allowed.
     */
    private void getCacheSize(final File file){
        // FileUtils does the directory walk off the main thread, so a large cache does not block
        // the UI while it is measured.
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return FileUtils.getDirSizeFormatted(file);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String size) throws Exception {
                        onCacheSizeLoaded(size);
                    }
                    protected void onCacheSizeLoaded(String size)throws Exception{
                        // An empty size string is taken to mean nothing is left: the label is set
                        // to "0.0KB", which cachedelete then treats as nothing to clear, and the
                        // cache-cleared toast is shown.
                        if (TextUtils.isEmpty(size)){
                            tv_cache_size.setText("0.0KB");
                            ToastHelper.showCenterMessage(getResources().getString(R.string.cache_del_success));
                        }else{
                            tv_cache_size.setText(size);
                        }
                    }
                });
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook notifies the NBS agent first and then calls super, so the agent sees
        // the event before the base activity handles it.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName()); super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName()); super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName()); super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName()); super.onStop();
    }
}
