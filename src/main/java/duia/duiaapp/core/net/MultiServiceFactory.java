package duia.duiaapp.core.net;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.core.helper.AppEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static-only factory that hands out Retrofit services for a fixed set of base URLs. The URLs are
 * read from AppEnvironment once, when the class is initialized.
 */
public class MultiServiceFactory {
    // default url
    private static final String primaryUrl;
    private static final String secondaryUrl;
    private static final String tertiaryUrl;
    private static final String quaternaryUrl;
    private static final String quinaryUrl;
    private static final String senaryUrl;
    private static final String septenaryUrl;
    private static final String octonaryUrl;
    private static final String nonaryUrl;
    private static final String decimalUrl;
    private static final String undecimalUrl;

    private static Map<String,Retrofit> retrofitCache=new HashMap<>();
    static {
        primaryUrl = AppEnvironment.getKetangBaseUrl();
        // primaryUrl and secondaryUrl come from the same getter. When the getter returns equal
        // values, both share one cache entry.
        secondaryUrl = AppEnvironment.getKetangBaseUrl();
        tertiaryUrl = AppEnvironment.getClassBbsBaseUrl();
        quaternaryUrl = AppEnvironment.getBangBaseUrl();
        quinaryUrl = AppEnvironment.getApiBaseUrl();
        senaryUrl = AppEnvironment.getSsoBaseUrl();
        septenaryUrl = AppEnvironment.getWxPayBaseUrl();
        octonaryUrl = AppEnvironment.getMessageBaseUrl();
        nonaryUrl = AppEnvironment.getSsoHost();
        decimalUrl = AppEnvironment.getKetangApiBaseUrl();
        undecimalUrl = AppEnvironment.getZhaopinBaseUrl();

    }

    private MultiServiceFactory(){}
    public static <T> T createUndecimalService(Class<T> clazz) {
        return createService(undecimalUrl,clazz);
    }
    public static <T> T createDecimalService(Class<T> clazz) {
        return createService(decimalUrl,clazz);
    }
    public static <T> T createSecondaryService(Class<T> clazz) {
        return createService(secondaryUrl,clazz);
    }
    public static <T> T createOctonaryService(Class<T> clazz) {
        return createService(octonaryUrl,clazz);
    }
    public static <T> T createQuaternaryService(Class<T> clazz) {
        return createService(tertiaryUrl,clazz);
    }
    public static <T> T createSenaryService(Class<T> clazz) {
        return createService(quaternaryUrl,clazz);
    }
    public static <T> T createQuinaryService(Class<T> clazz) {
        return createService(quinaryUrl,clazz);
    }
    public static <T> T createSeptenaryService(Class<T> clazz) {
        return createService(septenaryUrl,clazz);
    }
    public static <T> T createSenaryAltService(Class<T> clazz) {
        return createService(senaryUrl,clazz);
    }
    public static <T> T createPrimaryService(Class<T> clazz) {
        return createService(primaryUrl,clazz);
    }
    /**
     * The HashMap is only touched while the class lock is held, and ServiceFactory takes that same
     * lock.
     */
    public static <T> T createService(String baseUrl,Class<T> clazz) {
        synchronized (MultiServiceFactory.class){
            Retrofit retrofit=retrofitCache.get(baseUrl);
            if(retrofit==null){
                retrofit=buildRetrofit(baseUrl);
                // Only the Ketang, ClassBbs and Api base URLs are cached. Any other URL builds a
                // new Retrofit and a new OkHttpClient on every call.
                if(secondaryUrl.equals(baseUrl)
                        ||tertiaryUrl.equals(baseUrl)
                        ||quinaryUrl.equals(baseUrl)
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
     * Every Retrofit built here gets a new client from HttpClientFactory, so uncached URLs do not
     * share connection pools.
     */
    private static Retrofit buildRetrofit(String baseUrl) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return mRetrofit;
    }
}
