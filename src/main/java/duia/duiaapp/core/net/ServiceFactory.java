/*
 * Creates Retrofit service proxies in the same way as MultiServiceFactory, but with fewer URLs, a
 * classBbs default and its own Retrofit cache. The same URL therefore gets distinct Retrofit
 * instances in the two factories. Only the ketang, classBbs and api URLs are cached; any other
 * base URL builds a new Retrofit and OkHttpClient on every call.
 */
package duia.duiaapp.core.net;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.core.helper.AppEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    // default url
    private static final String ketangUrl = AppEnvironment.getKetangBaseUrl();
    /**
     * Like the other URLs, read once from AppEnvironment at class load.
     */
    private static final String classBbsUrl = AppEnvironment.getClassBbsBaseUrl();
    private static final String bangUrl = AppEnvironment.getBangBaseUrl();
    private static final String apiUrl = AppEnvironment.getApiBaseUrl();
    private static final String ssoUrl = AppEnvironment.getSsoBaseUrl();
    private static final String wxPayUrl = AppEnvironment.getWxPayBaseUrl();
    private static Map<String,Retrofit> retrofitCache=new HashMap<>();

    /**
     * With no explicit URL, the service is created against classBbsUrl.
     */
    public static <T> T createService(Class<T> clazz) {
        return createService(classBbsUrl,clazz);
    }
    public static <T> T createService(String baseUrl,Class<T> clazz) {
        // Locks MultiServiceFactory.class, the same monitor MultiServiceFactory uses, so service
        // creation in both factories is serialized.
        synchronized (MultiServiceFactory.class){
            Retrofit retrofit=retrofitCache.get(baseUrl);
            if(retrofit==null){
                retrofit=buildRetrofit(baseUrl);
                // Only these three URLs are stored; any other URL gets a fresh Retrofit each time.
                if(ketangUrl.equals(baseUrl)
                        ||classBbsUrl.equals(baseUrl)
                        ||apiUrl.equals(baseUrl)
                        ) {
                    retrofitCache.put(baseUrl,retrofit);
                }
            }
            return createServiceFrom(retrofit, clazz);
        }
    }
    private static <T> T createServiceFrom(Retrofit retrofit, Class<T> clazz) {
        return retrofit.create(clazz);
    }
    /**
     * Same setup as MultiServiceFactory: a new client from HttpClientFactory, Gson conversion and
     * RxJava2 call adaptation.
     */
    private static Retrofit buildRetrofit(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }
}
