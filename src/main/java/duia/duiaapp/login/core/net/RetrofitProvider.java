/*
 * Gives out Retrofit service proxies in the same way as RegisterRetrofitProvider, but each
 * Retrofit uses HttpClientFactory's client with 60-second timeouts. getService always targets the
 * API base URL from AppEnvironment. getServiceForUrl reuses a cached Retrofit only for that URL,
 * and builds a fresh Retrofit and OkHttp client for any other.
 */
package duia.duiaapp.login.core.net;

import duia.duiaapp.core.helper.AppEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    /**
     * Read once at class load, so a later change in AppEnvironment is not seen here.
     */
    private static final String baseUrl = AppEnvironment.getApiBaseUrl();

    private static Map<String, Retrofit> retrofitCache;

    private RetrofitProvider() {
    }

    static {
        retrofitCache = new HashMap<>();
    }

    public static <T> T getService(Class<T> svc) {
        return getServiceForUrl(baseUrl, svc);
    }

    public static <T> T getServiceForUrl(String serviceUrl, Class<T> svc) {
        synchronized (RetrofitProvider.class) {
            Retrofit retrofit = retrofitCache.get(serviceUrl);
            if (retrofit == null) {
                retrofit = buildRetrofit(serviceUrl);
                if (baseUrl.equals(serviceUrl)) {
                    // Only baseUrl is stored, so other URLs are rebuilt on every call.
                    retrofitCache.put(serviceUrl, retrofit);
                }
            }
            return createService(retrofit, svc);
        }
    }

    private static <T> T createService(Retrofit retrofit, Class<T> svc) {
        return retrofit.create(svc);
    }

    private static Retrofit buildRetrofit(String serviceUrl) {
        // Retrofit.Builder rejects a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(serviceUrl)
                .client(HttpClientFactory.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
