/*
 * Builds the OkHttp client that RetrofitProvider uses, and computes request signatures.
 * Interceptors run on the request in the order added: the response cache writer, RequestInspector,
 * a rewrite of trailing resInfo values to null, then logging. Responses come back in reverse, so
 * logging sees the raw body and the cache writer sees the body after the rewrite. buildSignedQuery
 * joins the sorted parameters into a name=value string, and sign returns the part after
 * "signature=" in SignatureUtils' output.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.SignatureUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import duia.duiaapp.core.helper.AppEnvironment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class HttpClientFactory {

    public static OkHttpClient createHttpClient() {
        // builderInit supplies the builder from the NBS OkHttp3 instrumentation. Connect and read
        // each time out after 60 seconds.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        builder.addInterceptor(new HttpCacheInterceptor());
        builder.addInterceptor(new RequestInspector());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                ResponseBody responseBody = response.body();
                // string() reads and closes the original body, so a new body must be built from
                // the text before returning.
                String bodyStr = responseBody.string();
                //对返回的json进行处理（将resInfo":-1}替换成resInfo":null}，将resInfo":""}替换成resInfo":null}）
                if (bodyStr.contains("resInfo\":-1}")) {
                    bodyStr = bodyStr.replace("resInfo\":-1}", "resInfo\":null}");
                }
                if (bodyStr.contains("resInfo\":\"\"}")) {
                    bodyStr = bodyStr.replace("resInfo\":\"\"}", "resInfo\":null}");
                }
                // Keeps the original content type. The String overload encodes the text in that
                // type's charset, or in UTF-8 when none is named.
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
        // BODY logs headers and full bodies in debug builds; otherwise BASIC logs only request and
        // response lines. Each line goes to both logcat and xlog.
        logging.setLevel(AppEnvironment.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        return builder.build();
    }

    /**
     * Example: {b=2, a=1} gives "a=1&b=2", which is then signed. Values are not URL-encoded
     * individually, because sign encodes the whole joined string. An empty map signs an empty
     * string.
     */
    public static String buildSignedQuery(Map<String, String> params) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> item : params.entrySet()) {
            values.add(item.getKey() + "=" + item.getValue() + "&");
        }
        Collections.sort(values);
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value);
        }
        int n = builder.length();
        if (n > 0) {
            builder.deleteCharAt(n - 1);
        }
        String sign = sign(builder.toString());
        return sign;
    }

    public static String sign(String url) {
        String signature = "";
        try {
            // The whole query, including "=" and "&", is URL-encoded before signing.
            signature = SignatureUtils.getSignature(URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding failed, or the returned text has no "signature=", the result is an empty
        // string. With several occurrences, only the text between the first and second is
        // returned.
        String[] split = signature.split("signature=");
        String result = "";
        if (split != null && split.length > 1) {
            result = split[1];
        }
        return result;
    }

}
