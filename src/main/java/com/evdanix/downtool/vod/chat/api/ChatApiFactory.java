/*
 * Builds Retrofit clients for the chat API. Each call creates a new OkHttp client with the request
 * inspector and a Stetho network interceptor. The base URL is the app's server URL with the given
 * path appended.
 */
package com.evdanix.downtool.vod.chat.api;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppEnvironment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ChatApiFactory
{
    /**
     * Read once when the class loads, so later server URL changes are not seen here.
     */
    static  String baseUrl = AppEnvironment.getServerUrl();
    public static ChatApiService createService(String baseUrl)
    {
        // Builds are serialised on the class lock, although each call still returns a fresh
        // service.
        synchronized (ChatApiFactory.class)
        {
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                    .addInterceptor(new RequestInspector())
                    .addNetworkInterceptor(new StethoInterceptor()).build();
            Gson gson = new GsonBuilder().create();
            // The parameter is appended to the static field of the same name. Retrofit rejects a
            // base URL that does not end in '/', so the combined string must end with one.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ChatApiFactory.baseUrl + baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
            return retrofit.create(ChatApiService.class);
        }
    }
}
