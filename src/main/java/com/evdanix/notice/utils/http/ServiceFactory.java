/*
 * Creates Retrofit service proxies. Each Retrofit gets a new client from HttpClientProvider, a
 * Gson converter and an RxJava2 call adapter. Only the Retrofit for the default base URL is
 * cached. Any other URL builds a new Retrofit and client on every call. The cache map is reached
 * only under the class lock.
 */
package com.evdanix.notice.utils.http;

import com.evdanix.notice.utils.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * Read once, when the class is initialized.
     */
    private static final String baseUrl = NetworkConfig.getBaseUrl();

    private static Map<String, Retrofit> retrofits = new HashMap<>();

    public static <T> T createService(Class<T> tClass) {
        return createService(baseUrl, tClass);
    }

    public static <T> T createService(String baseUrl, Class<T> tClass) {
        // The HashMap is not thread-safe, so the lookup and the insert share this lock and two
        // threads cannot both cache a Retrofit for the default URL.
        synchronized (ServiceFactory.class) {
            Retrofit retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = buildRetrofit(baseUrl);
                // Requesting a non-default URL twice builds two Retrofit instances and two OkHttp
                // clients, because neither is stored.
                if(ServiceFactory.baseUrl.equals(baseUrl)){
                    retrofits.put(baseUrl, retrofit);
                }
            }
            return createServiceWith(retrofit, tClass);
        }
    }


    private static <T> T createServiceWith(Retrofit retrofit, Class<T> tClass) {
        return retrofit.create(tClass);
    }

    /**
     * @param root 可接受不同的接口的动态baseurl
     */
    private static Retrofit buildRetrofit(String root) {
        // Retrofit rejects a base URL whose path does not end in "/", so the root must end that
        // way.
        return new Retrofit.Builder()
                .baseUrl(root)
                .client(HttpClientProvider.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
