/*
 * Builds the OkHttp client that RegisterRetrofitProvider uses. It has the same interceptors as
 * HttpClientFactory's client, with two differences. Connect and read time out after 5 seconds
 * instead of 60. A RegisterInterceptor built with the Application is added first, so it runs
 * outermost, ahead of the cache writer, RequestInspector, the resInfo rewrite and logging.
 */
package duia.duiaapp.login.core.net;

import android.app.Application;

import com.evdanix.signature.RequestInspector;
import com.evdanix.xntongji.RegisterInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class RegisterHttpClientFactory {

    public static OkHttpClient createRegisterClient() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);


        // The Application is taken from AppContextHolder each time a client is built.
        Application application = AppContextHolder.getApplication();
        // Requests pass through the interceptors in the order they are added, and responses come
        // back in reverse. So logging records the body before the resInfo rewrite, and the cache
        // writer stores it after.
        builder.addInterceptor(new RegisterInterceptor(application))
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        ResponseBody responseBody = response.body();
                        // string() consumes the body, so it is replaced below by a new body built
                        // from the rewritten text.
                        String bodyStr = responseBody.string();
                        //对返回的json进行处理（将resInfo":-1}替换成resInfo":null}，将resInfo":""}替换成resInfo":null}）
                        if (bodyStr.contains("resInfo\":-1}")) {
                            bodyStr = bodyStr.replace("resInfo\":-1}", "resInfo\":null}");
                        }
                        if (bodyStr.contains("resInfo\":\"\"}")) {
                            bodyStr = bodyStr.replace("resInfo\":\"\"}", "resInfo\":null}");
                        }
                        ResponseBody body = ResponseBody.create(responseBody.contentType(), bodyStr);
                        return response.newBuilder()
                                .body(body)
                                .build();
                    }
                });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLogger.info("DUIA_HTTP", "" + message);
                AppLogger.XlogPrinter.info("DUIA_HTTP", "" + message);
            }
        });
        // Full bodies are logged only in debug builds, and each line goes to both logcat and xlog.
        logging.setLevel(AppEnvironment.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        return builder.build();
    }
}
