/*
 * Creates Retrofit service proxies for a fixed set of backend base URLs, read once from
 * AppEnvironment when the class loads. Every create method funnels into createService. Under a
 * class-wide lock, createService reuses a cached Retrofit for the ketang, classBbs and api URLs.
 * For any other URL it builds a fresh Retrofit with its own new OkHttpClient.
 */
package duia.duiaapp.core.net;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.core.helper.AppEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MultiServiceFactory {
    // default url
    private static final String ketangPrimaryUrl;
    private static final String ketangUrl;
    private static final String classBbsUrl;
    private static final String bangUrl;
    private static final String apiUrl;
    private static final String ssoUrl;
    private static final String wxPayUrl;
    private static final String messageUrl;
    private static final String ssoHostUrl;
    private static final String ketangApiUrl;
    private static final String zhaopinUrl;

    /**
     * Guarded by the lock on MultiServiceFactory.class; ServiceFactory locks the same monitor but
     * keeps its own map.
     */
    private static Map<String,Retrofit> retrofitCache=new HashMap<>();
    static {
        // The URLs are fixed at class load, so later changes in AppEnvironment are not seen here.
        ketangPrimaryUrl = AppEnvironment.getKetangBaseUrl();
        // ketangPrimaryUrl and ketangUrl come from the same getter. When the getter returns equal
        // values, both share one cache entry.
        ketangUrl = AppEnvironment.getKetangBaseUrl();
        classBbsUrl = AppEnvironment.getClassBbsBaseUrl();
        bangUrl = AppEnvironment.getBangBaseUrl();
        apiUrl = AppEnvironment.getApiBaseUrl();
        ssoUrl = AppEnvironment.getSsoBaseUrl();
        wxPayUrl = AppEnvironment.getWxPayBaseUrl();
        messageUrl = AppEnvironment.getMessageBaseUrl();
        ssoHostUrl = AppEnvironment.getSsoHost();
        ketangApiUrl = AppEnvironment.getKetangApiBaseUrl();
        zhaopinUrl = AppEnvironment.getZhaopinBaseUrl();

    }

    private MultiServiceFactory(){}
    public static <T> T createZhaopinService(Class<T> clazz) {
        return createService(zhaopinUrl,clazz);
    }
    public static <T> T createKetangApiService(Class<T> clazz) {
        return createService(ketangApiUrl,clazz);
    }
    public static <T> T createKetangService(Class<T> clazz) {
        return createService(ketangUrl,clazz);
    }
    public static <T> T createMessageService(Class<T> clazz) {
        return createService(messageUrl,clazz);
    }
    public static <T> T createClassBbsService(Class<T> clazz) {
        return createService(classBbsUrl,clazz);
    }
    public static <T> T createBangService(Class<T> clazz) {
        return createService(bangUrl,clazz);
    }
    public static <T> T createApiService(Class<T> clazz) {
        return createService(apiUrl,clazz);
    }
    public static <T> T createWxPayService(Class<T> clazz) {
        return createService(wxPayUrl,clazz);
    }
    public static <T> T createSsoService(Class<T> clazz) {
        return createService(ssoUrl,clazz);
    }
    public static <T> T createKetangPrimaryService(Class<T> clazz) {
        return createService(ketangPrimaryUrl,clazz);
    }
    /**
     * Accepts any base URL, not only the ones held in the fields above.
     */
    public static <T> T createService(String baseUrl,Class<T> clazz) {
        synchronized (MultiServiceFactory.class){
            Retrofit retrofit=retrofitCache.get(baseUrl);
            if(retrofit==null){
                retrofit=buildRetrofit(baseUrl);
                // Only these three URLs are stored. Two createBangService calls therefore build
                // two Retrofit instances and two OkHttpClients, while two createApiService calls
                // share one Retrofit. ketangPrimaryUrl is cached whenever it equals ketangUrl by
                // value.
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
     * Each build gets its own client from HttpClientFactory, plus Gson conversion and RxJava2 call
     * adaptation, so service methods can return Observables.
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
