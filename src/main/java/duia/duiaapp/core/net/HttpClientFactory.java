/*
 * Builds a new OkHttpClient on each createClient call, with 60-second connect, read and write
 * timeouts. Four application interceptors run in the order they are added: CacheInterceptor
 * outermost, then RequestInspector, then a body rewriter, then a logger. Because the rewriter sits
 * inside CacheInterceptor, the text CacheInterceptor caches is the already rewritten body.
 */
package duia.duiaapp.core.net;

import com.evdanix.signature.RequestInspector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class HttpClientFactory {
    public static OkHttpClient createClient() {

        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        builder.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new CacheInterceptor())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Response response = chain.proceed(chain.request());

                ResponseBody body = response.body();
                // string() reads and closes the original body, so a new body must be built from
                // the text before returning.
                String content  = body.string();
                // Turns a resInfo of -1 into null, e.g. {"state":0,"resInfo":-1} becomes
                // {"state":0,"resInfo":null}. Only a resInfo that is the last field of its object,
                // right before a closing brace, matches.
                if(content.contains("resInfo\":-1}")){
                    content = content.replace("resInfo\":-1}","resInfo\":null}");
                }
                // Same rewrite for an empty-string resInfo, so {"resInfo":""} becomes
                // {"resInfo":null}.
                if(content.contains("resInfo\":\"\"}")){
                    content = content.replace("resInfo\":\"\"}","resInfo\":null}");
                }

                MediaType contentType=body.contentType();
                // Keeps the original content type, so the converter sees the same media type and
                // charset as before the rewrite.
                body= ResponseBody.create(contentType,content);

                return response.newBuilder()
                        .body(body)
                        .build();
            }
        });
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtils.info("DUIA_HTTP", ""+ message);
                        LogUtils.RemoteLogger.send("DUIA_HTTP", ""+ message);
                    }
                });
        // BASIC logs only request and response lines with sizes, not headers or bodies, and each
        // line goes both to the local log and to the remote logger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }
}
