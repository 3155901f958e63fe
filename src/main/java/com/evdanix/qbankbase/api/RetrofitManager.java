/*
 * Builds and caches one Retrofit per backend and hands out API proxies from them. Three factories
 * produce QbankApi but differ in base URL and interceptors: getQbankApi adds common query
 * parameters and a log interceptor around the RequestInspector, getApiService and getKetangApi add
 * only the RequestInspector, and getCcVideoApi uses an XML converter and no inspector. Each
 * Retrofit and the single RequestInspector are created on first use in static fields and then
 * reused, so later changes to the server code do not move existing clients.
 */
package com.evdanix.qbankbase.api;

import android.util.Log;

import com.evdanix.qbankbase.state.ServerCodeManager;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.util.TimeFormatter;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppEnvironment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@NBSInstrumented
public class RetrofitManager {
    /**
     * One cached Retrofit per factory method; each is built on that method's first call.
     */
    private static Retrofit mainRetrofit;
    private static Retrofit qbankRetrofit;
    private static Retrofit ketangRetrofit;
    private static Retrofit ccRetrofit;
    /**
     * Single RequestInspector shared as an interceptor by all three QbankApi clients.
     */
    private static RequestInspector requestInspector;

    public static RequestInspector getRequestInspector() {
        if (requestInspector == null) {
            // Pairs each KEY_ name with a header name for the inspector, e.g. KEY_TOKEN with
            // signtoken and KEY_SIGN with signature.
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("KEY_TOKEN", "signtoken");
            headerMap.put("KEY_SIGN", "signature");
            headerMap.put("KEY_PLATFORM", "platform");
            headerMap.put("KEY_APP_VERSION", "appVersion");
            requestInspector = new RequestInspector(headerMap, "YOUR_SIGN_SECRET");
        }
        return requestInspector;
    }

    public static QbankApi getQbankApi() {
        // The base URL is read from the server code only at this point.
        if (mainRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            // Application interceptors run in the order added, so the RequestInspector and log
            // interceptor see the URL after ParamInterceptor has appended skuCode, userId and
            // createTime; the Stetho network interceptor sees the request as sent.
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new ParamInterceptor())
                    .addInterceptor(getRequestInspector())
                    .addInterceptor(new RequestLogInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl(getNtikuBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Each call makes a new proxy, but all share this Retrofit and its client.
        return mainRetrofit.create(QbankApi.class);
    }

    private static String getNtikuBaseUrl() {
        // Codes 1, 2 and 3 all give the server URL plus ntiku/, any other code leaves the string
        // empty; Retrofit requires a trailing slash, which also keeps paths like app/exam under
        // ntiku/.
        String baseUrl = new String();
        switch (ServerCodeManager.getServerCode()) {
            case 1:
                baseUrl = AppEnvironment.getServerUrl() + "ntiku/";
                break;
            case 2:
                baseUrl = AppEnvironment.getServerUrl() + "ntiku/";
                break;
            case 3:
                baseUrl = AppEnvironment.getServerUrl() + "ntiku/";
                break;
        }
        return baseUrl;
    }


    public static QbankApi getApiService() {
        if (qbankRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            // Unlike getQbankApi, no ParamInterceptor or log interceptor: requests go out without
            // the common parameters.
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            qbankRetrofit = new Retrofit.Builder()
                    .baseUrl(getApiBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return qbankRetrofit.create(QbankApi.class);
    }

    private static String getApiBaseUrl() {
        // All three handled codes give AppEnvironment's API base URL; other codes give an empty
        // string.
        String baseUrl = new String();
        switch (ServerCodeManager.getServerCode()) {
            case 1:
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
            case 2:
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
            case 3:
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
        }
        return baseUrl;
    }


    /**
     * Same client setup as getApiService, pointed at the getKetangBaseUrl address.
     */
    public static QbankApi getKetangApi() {
        if (ketangRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            ketangRetrofit = new Retrofit.Builder()
                    .baseUrl(getKetangBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return ketangRetrofit.create(QbankApi.class);
    }

    private static String getKetangBaseUrl() {
        // All three handled codes give the same Ketang URL; other codes give an empty string.
        String baseUrl = new String();
        switch (ServerCodeManager.getServerCode()) {
            case 1:
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
            case 2:
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
            case 3:
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
        }
        return baseUrl;
    }

    public static CcVideoApi getCcVideoApi() {
        if (ccRetrofit == null) {
            try {
                // Shorter 10-second connect timeout and no inspector; replies are XML, decoded by
                // SimpleXmlConverterFactory.
                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                // CcVideoApi passes a full URL through @Url, which replaces this base, but
                // Retrofit still needs one to build.
                ccRetrofit = new Retrofit.Builder()
                        .baseUrl(AppEnvironment.getServerUrl() + "union/")
                        .client(client)
                        .addConverterFactory(SimpleXmlConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            } catch (Exception e) {
                // A failure while building is only logged under the ccvideohttp tag, leaving
                // ccRetrofit null.
                Log.e("ccvideohttp", e.toString());
            }
        }
        return ccRetrofit.create(CcVideoApi.class);
    }


    /**
     * Rewrites each request URL on the getQbankApi client to carry skuCode, userId and createTime,
     * keeping the method and body as they were.
     */
    static class ParamInterceptor implements Interceptor {


        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder builder = null;
            String encodeUrl = null;
            RequestBody requestBody = originalRequest.body();
            //原始Url
            String originalUrl = originalRequest.url().toString();
            // split drops trailing empty strings, so a URL ending in ? yields one part and counts
            // as having no query. Example: app/exam?serialNum=7 splits into the path and
            // serialNum=7, which becomes serialNum=7&skuCode=…&userId=…&createTime=….
            String[] split = originalUrl.split("\\?");
            if (split != null) {
                String params = "";
                //如果没有"?"链接
                if (split.length == 1) {
                    //没有其它参数，增加公共参数
                    params = appendCommonParams("");
                    encodeUrl = split[0] + "?" + params;
                } else if (split.length == 2) {
                    //有其它参数
                    params = split[1];
                    params = appendCommonParams(params);
                    encodeUrl = split[0] + "?" + params;
                } else {
                    //包含多个"?"时不保留原有参数
                    params = appendCommonParams(null);
                    // Example: a?b=1?c=2 becomes a?skuCode=…&userId=…&createTime=….
                    encodeUrl = split[0] + "?" + params;
                }
                //构造新的builder
                builder = originalRequest.newBuilder()
                        .method(originalRequest.method(), requestBody)
                        .url(encodeUrl);
            }

            return chain.proceed(builder.build());
        }

        /**
         * 向请求参数追加公共参数，已包含的参数不再重复追加
         * <p>
         * 1、skuCode
         * 2、当前用户的userId
         * 3、当前时间戳createTime
         *
         * @return 追加公共参数后的参数串
         */
        public String appendCommonParams(String paramsUrl) throws UnsupportedEncodingException {
            // null and empty are treated alike: all three parameters are written, joined by &,
            // with no leading &.
            if (paramsUrl == null || paramsUrl.equals("")) {
                paramsUrl = "skuCode" + "=" + UserManager.getVersionInfo().getSkuCode();
                paramsUrl += "&userId" + "=" + UserManager.getUserId();
                paramsUrl += "&createTime" + "=" + TimeFormatter.getTimestamp();
            } else {
                // Each check is a plain substring test over the whole query, so the name appearing
                // anywhere, even inside another parameter or value, skips that parameter; values
                // are appended exactly as returned.
                if (!paramsUrl.contains("skuCode"))
                    paramsUrl += "&skuCode" + "=" + UserManager.getVersionInfo().getSkuCode();
                if (!paramsUrl.contains("userId"))
                    paramsUrl += "&userId" + "=" + UserManager.getUserId();
                if (!paramsUrl.contains("createTime"))
                    paramsUrl += "&createTime" + "=" + TimeFormatter.getTimestamp();
            }

            return paramsUrl;
        }


    }
}
