/*
 * Builds a new OkHttp client on each call, with 5-second connect and read timeouts and three
 * application interceptors run in the order added: RequestInspector, a body rewriter, then a
 * logger. The rewriter reads the whole response body as text, replaces a resInfo of -1 or an empty
 * string with null, and returns a rebuilt response with the original content type. Because the
 * logger is added last, it is the innermost interceptor and logs the response before the rewrite.
 * The debug flag chooses how much it logs.
 */
package com.evdanix.notice.utils.http;

import com.evdanix.notice.utils.NetworkConfig;
import com.evdanix.signature.RequestInspector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class HttpClientProvider {

    public static OkHttpClient createClient() {

        OkHttpClient.Builder clientBuilder = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS);

        clientBuilder.addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The body can be read only once. After string() consumes it, the response
                        // must be rebuilt below or callers would get an empty stream.
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        String json  = body.string();
                        //接口返回错误格式  int格式-1 防止gson解析错误
                        if(json.contains("resInfo\":-1}")){
                            // For example, {"code":0,"resInfo":-1} becomes
                            // {"code":0,"resInfo":null}. Only a resInfo that is the last field
                            // before a closing brace matches.
                            json  = json.replace("resInfo\":-1}", "resInfo\":null}");
                        }
                        //接口返回错误格式   String
                        if(json.contains("resInfo\":\"\"}")){
                            json  = json.replace("resInfo\":\"\"}", "resInfo\":null}");
                        }
                        // The new body keeps the original content type so converters still see the
                        // same media type.
                        body = ResponseBody.create(body.contentType(), json);
                        Response newRes = response.newBuilder().body(body).build();
                        return newRes;
                    }
                });

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("DUIA_HTTP", message + "");
            }
        });
        // BODY logs headers and full bodies. BASIC logs only the request and response lines with
        // sizes and timing.
        httpLoggingInterceptor.setLevel(NetworkConfig.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        return clientBuilder.build();
    }
}
