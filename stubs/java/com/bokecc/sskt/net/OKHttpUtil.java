// Stand-in for the CC small-class SDK's HTTP helper (no registry serves it): sends the request with OkHttp to the URL it is given (the app's AppEnvironment server) and answers on the main thread.
package com.bokecc.sskt.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OKHttpUtil {

    private static volatile OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OKHttpUtil() {
    }

    public static void init() {
        if (client == null) {
            synchronized (OKHttpUtil.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    public static void accessNetwork(Context context, OKHttpOptions options, final OKHttpStatusListener listener) {
        init();
        Request request;
        HttpUrl url = options.getUrl() == null ? null : HttpUrl.parse(options.getUrl());
        if (url == null) {
            deliverFailure(listener, -1, "bad url " + options.getUrl());
            return;
        }
        if (options.getMethod() == OKHttpOptions.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : options.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            request = new Request.Builder().url(url).post(form.build()).build();
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> e : options.getParams().entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            request = new Request.Builder().url(query.build()).get().build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                response.close();
                if (!response.isSuccessful()) {
                    deliverFailure(listener, code, body);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccessed(body);
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(final OKHttpStatusListener listener, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(code, msg);
                }
            }
        });
    }
}
