/*
 * Sets up the question bank, video player and live-class modules at startup. The constructor runs
 * initQbank, initVideo and initLiving in that order. Environment choices compare the literal
 * "release" against fixed names, and a non-debug channel then forces the release value. The
 * question bank and live steps finish on the calling thread. The video step applies the cache
 * position and the mobile-network flag right away, but builds and saves the full video config on a
 * new thread through a one-item RxJava Observable.
 */
package com.evdanix.duiaapp.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.permission.MNLivingCreater;
import com.evdanix.living_sdk.core.config.ApiConfig;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.ui.base.ActivityTracker;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.VideoConfigHolder;
import com.evdanix.video.utils.VideoUtils;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * [用于处理各种播放器等多媒体类资源的初始化操作]
 */
public class MediaInitializer {

    private Application application;

    public MediaInitializer(Application application) {
        this.application = application;
        // 初始化Qbank
        initQbank();
        // 初始化视频
        initVideo();

        // Starts while the video config may still be built on its background thread, because
        // initVideo does not wait for it.
        initLiving();
    }


    private void initLiving(){
        if (!TextUtils.isEmpty(AppEnvironment.channel)&& !AppEnvironment.channel.contains("debug")){
        }


        // init with envirment constants
        ApiConfig.init(
                application,
                new ApiConfig.Builder().setApiEnv("release")// 设置接口环境"rdtest"、"test"、"release"、"local"
                        .setDeviceInfoMode(1)
                        .build()
        );


        // On Android the main process name equals the package name, and secondary processes add a
        // suffix, so the comparison below is true only in the main process.
        String pName = DeviceUtils.getProcessName(application);
        String packageName = DeviceUtils.getPackageInfo(application).packageName;
        // 多进程中仅在主进程里面进行初始化
        if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(packageName) && pName.equals(packageName)){

            // Live SDK setup is skipped in every other process and when either name is empty.
            MNLivingCreater.init(
                    application,
                    new MNLivingCreater.LivingBuilder()
                            .setApi_env("release")
                    .build());
        }

    }


    /**
     * Only the "release" comparison matches, so the server is reset to 3; a non-debug channel
     * resets it to 3 again.
     */
    private void initQbank() {
        // 设置 Qbank 模块测试环境
        if ("release".equalsIgnoreCase("rdtest")) {
            QBankSession.resetServer(2);
        } else if ("release".equalsIgnoreCase("test")) {
            QBankSession.resetServer(1);
        } else if ("release".equalsIgnoreCase("release")) {
            QBankSession.resetServer(3);
        } else {
            QBankSession.resetServer(3);
        }
        if (!TextUtils.isEmpty(AppEnvironment.channel) && !AppEnvironment.channel.contains("debug")) { //发行包
            QBankSession.resetServer(3);
        }
        // The tracker receives lifecycle callbacks for every activity in this process from now on.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private void initVideo() {

        // 使用框架前调用
        int position = FileUtils.hasSdCard() ? 1 : 0;
        //保存
        VideoUtils.getInstance().saveCachePosition(application, position);
        // Read with a default of false from multi-process preferences; the local value is also
        // captured by the background consumer and reused at setAllow234GCache.
        boolean net234 = AppContextHolder.getApplication().getSharedPreferences("SP_USER_NET_SETTING", Context.MODE_MULTI_PROCESS).getBoolean("NET_ALLOW", false);
        // Applied at once on the calling thread, before the asynchronous config below exists.
        VideoUtils.getInstance().setStart234gCache(AppContextHolder.getApplication(), net234);

        // The source emits a single true and completes; subscribeOn(newThread) runs both the
        // emission and the consumer on a new thread, and there is no observeOn, so onVideoReady
        // runs off the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Forwards the emitted value; the cast is valid because the source only
                        // ever emits a Boolean.
                        onVideoReady((Boolean) o);
                    }

                    public void onVideoReady(Boolean aBoolean) throws Exception {

                        // 设置视频环境
                        VideoConstants.defaultEnvironment = 1;
                        VideoConfigHolder builder = new VideoConfigHolder();

                        // Uses the "is_choose_SDCard" preference, which defaults to true and gives
                        // 1, rather than the SD-card check used earlier for saveCachePosition.
                        builder.setCachePosition(PreferenceUtils.getBoolean(application, "is_choose_SDCard", true)?1:0);
                        builder.setContext(application);
                        // With the literal "release", only the third branch matches, so the
                        // environment is 1; the channel check below can only set 1 again.
                        if ("release".equalsIgnoreCase("rdtest")) {
                            builder.setVideoEnv(2);
                        } else if ("release".equalsIgnoreCase("test")) {
                            builder.setVideoEnv(3);
                        } else if ("release".equalsIgnoreCase("release")) {
                            builder.setVideoEnv(1);
                        } else if ("release".equalsIgnoreCase("local")) {
                            builder.setVideoEnv(3);
                        }
                        if (!TextUtils.isEmpty(AppEnvironment.channel) && !AppEnvironment.channel.contains("debug")) { //发行包
                            builder.setVideoEnv(1);
                        }
                        // The first and last URL arguments are both the ketang base followed by
                        // "video/", and the second argument is null.
                        VideoUtils.saveApiUrls(application, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");

                        // Writes true to "is_start_cache" and then reads the same key back with a
                        // default of true, so the value read feeds setAllowAutoCache.
                        PreferenceUtils.putBoolean(AppContextHolder.getApplication(), "is_start_cache", true);
                        boolean start_cache = PreferenceUtils.getBoolean(application, "is_start_cache", true);
                        builder.setAllowAutoCache(start_cache);
                        builder.setVideoAppType(1);
                        builder.setAllow234GCache(net234);
                        builder.setLoginOfDownload(true);
                        builder.setAllowDownload(true);
                        builder.setShowChapterName(true);
                        // A logged-out user is given id 0; otherwise the id comes from the stored
                        // user info.
                        if (!LoginUserManager.getInstance().isLogin()) {
                            builder.setUserId(0);
                        } else {
                            builder.setUserId(LoginUserManager.getInstance().getUserInfo().getId());
                        }
                        builder.setBroadcastAction("com.evdanix.duiaapp.video_xiaoneng");
                        builder.setVideoJiangyi(false);

                        // Saved only after every setter has run, so nothing set on the builder is
                        // lost.
                        VideoUtils.getInstance()
                                .saveVideoConfig(builder.getConfig());
                    }
                });
    }

}
