/*
 * Keeps one process-wide ApiConfig in a static field, starting from the Builder defaults until
 * init replaces it. init also registers the application with AppContextHolder and then starts the
 * SDK, so it must run before settings are read through get.
 */
package com.evdanix.living_sdk.core.config;

import android.app.Application;

import com.evdanix.living_sdk.core.LivingSdkInitializer;

import duia.duiaapp.core.helper.AppContextHolder;

/**
 * Settings of the live SDK, given once at start (MediaInitializer), which also sets the SDK up
 * (LivingSdkInitializer): the server environment ("rdtest", "test", "release", "local") and how
 * the device is identified.
 */
public class ApiConfig {

    /**
     * Default: environment "release" and device-info mode 0.
     */
    private static ApiConfig config = new Builder().build();

    private final String apiEnv;
    private final int deviceInfoMode;

    private ApiConfig(Builder builder) {
        this.apiEnv = builder.apiEnv;
        this.deviceInfoMode = builder.deviceInfoMode;
    }

    public static void init(Application application, ApiConfig apiConfig) {
        AppContextHolder.getInstance().setFallbackApplication(application);
        // A null config keeps the current one, while the rest of init still runs.
        if (apiConfig != null) {
            config = apiConfig;
        }
        // Runs after the config is assigned, so anything read through get() during start sees the
        // new settings.
        LivingSdkInitializer.init(application);
    }

    public static ApiConfig get() {
        return config;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public int getDeviceInfoMode() {
        return deviceInfoMode;
    }

    public static class Builder {
        private String apiEnv = "release";
        private int deviceInfoMode;

        public Builder setApiEnv(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public Builder setDeviceInfoMode(int deviceInfoMode) {
            this.deviceInfoMode = deviceInfoMode;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
