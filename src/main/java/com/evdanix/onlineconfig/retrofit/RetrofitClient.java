/*
 * Builds ApiService instances from two Retrofit setups. The parameter service lazily creates one
 * Retrofit with Gson and no call adapter, reuses it on later calls, and takes its base URL from
 * UpdateConfig.environment. The API service builds a fresh Retrofit on each call with one-minute
 * timeouts and an RxJava2 adapter, so Observable-returning methods such as downloadFile work.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.update.UpdateConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitClient {
    private static Retrofit paramRetrofit;
    private static Retrofit apiRetrofit;

    public static ApiService getParamService() {
        // The Retrofit is built on first use only, and later calls reuse paramRetrofit, so
        // changing the environment afterwards does not change its base URL.
        if (paramRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit().build();
            paramRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return paramRetrofit.create(ApiService.class);
    }

    private static String getBaseUrl() {
        String baseUrl = new String();
        // Environments 1, 2 and 3 all resolve to the server URL plus "param/", and the trailing
        // slash satisfies Retrofit's rule that a base URL ends in '/'.
        switch (UpdateConfig.environment) {
            case 1:
                baseUrl = AppEnvironment.getServerUrl() + "param/";
                break;
            case 2:
                baseUrl = AppEnvironment.getServerUrl() + "param/";
                break;
            case 3:
                baseUrl = AppEnvironment.getServerUrl() + "param/";
                break;
        }
        return baseUrl;
    }

    public static ApiService getApiService() {
        // Locking on the class serializes the builds, and each call replaces apiRetrofit with a
        // new instance.
        synchronized (RetrofitClient.class) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build();
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(AppEnvironment.getApiBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return apiRetrofit.create(ApiService.class);
        }
    }


}
