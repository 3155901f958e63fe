/*
 * Builds the Retrofit client for the tracking API on first use and caches it in static fields. It
 * uses a Gson converter and an OkHttp client created through the monitoring library. The base URL
 * is the server URL plus "ai/". It is computed on every call but used only when the client is
 * built, so a later change of server URL does not reach the cached client.
 */
package com.evdanix.xntongji;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppEnvironment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class HttpServer
{
  public static XnTongjiApi mHttpUtils;
  public static Retrofit mRetrofit;
  
  public static XnTongjiApi getHttp()
  {
    String baseUrl;
    // Each case yields the same base URL, so `versionCode` does not change the result.
    switch (XnTongjiConstants.versionCode)
    {
    case 1: 
      baseUrl = AppEnvironment.getServerUrl() + "ai/";
      break;
    case 2: 
      baseUrl = AppEnvironment.getServerUrl() + "ai/";
      break;
    case 3: 
      baseUrl = AppEnvironment.getServerUrl() + "ai/";
      break;
    default: 
      baseUrl = AppEnvironment.getServerUrl() + "ai/";
      break;
    }
    // Rebuilt when either field is null, so both are always set together.
    if ((mRetrofit == null) || (mHttpUtils == null))
    {
      try
      {
        Gson gson = new GsonBuilder().create();
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit().build();
        mRetrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        mHttpUtils = mRetrofit.create(XnTongjiApi.class);
      }
      catch (Exception e) {}
    }
    // Returns null if building the client threw on a first call; the next call tries again.
    return mHttpUtils;
  }
}
