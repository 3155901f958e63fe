package com.bokecc.ccsskt.example.mnclass.helper.livinghelper.permission;

import android.app.Application;

import com.bokecc.sskt.CCInteractSDK;

/**
 * Settings of the small-class SDK, given once at start in the main process (MediaInitializer):
 * the server environment ("rdtest", "test", "release", "local").
 */
public class MNLivingCreater {

    private static Application application;
    private static MNLivingCreater config;

    private final String apiEnv;

    private MNLivingCreater(LivingBuilder builder) {
        this.apiEnv = builder.apiEnv;
    }

    public static void init(Application app, MNLivingCreater creater) {
        application = app;
        config = creater;
        // The CC room SDK is set up once per process (a second init throws).
        if (CCInteractSDK.getInstance() == null) {
            CCInteractSDK.init(app, false);
        }
    }

    /** null before init */
    public static MNLivingCreater get() {
        return config;
    }

    public static Application getApplication() {
        return application;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public static class LivingBuilder {
        private String apiEnv = "release";

        public LivingBuilder setApi_env(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public MNLivingCreater build() {
            return new MNLivingCreater(this);
        }
    }
}
