/*
 * Resolves environment-dependent settings for the login module. The debuggable flag is read once
 * from the application info. The API and image base URLs are chosen by the string in
 * EnvironmentConfig.environment, and apart from the local API case each URL comes from the
 * AppEnvironment in duia.duiaapp.core.helper.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

public class AppEnvironment {

    /**
     * Null means initDebugFlag has not run yet, and isDebug reports false until it does.
     */
    private static Boolean debuggable = null;
    public static boolean isDebug(){
        return debuggable == null ? false : debuggable;
    }
    public static void initDebugFlag(Context context){
        // Only the first call sets the flag. Later calls, even with another context, change
        // nothing.
        if (debuggable == null) {
            debuggable = (context.getApplicationContext().getApplicationInfo() != null) &&
                    (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
    }
    @NonNull
    public static String getApiBaseUrl(){
        String apiBaseUrl = "";
        // Matching ignores case, so "RELEASE" and "release" behave alike. environment must be
        // non-null, or equalsIgnoreCase throws. "local" and any unmatched value give an empty URL.
        if (EnvironmentConfig.environment.equalsIgnoreCase("rdtest")) {
            // RDTEST
            apiBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getApiBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("test")) {
            // TEST
            apiBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getApiBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("release")) {
            // RELEASE
            apiBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getApiBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("local")) {
            // LOCAL
            apiBaseUrl = "";
        }
        return apiBaseUrl;
    }
   @NonNull
    public static String getImageBaseUrl(){
        String imageBaseUrl = "";
        if (EnvironmentConfig.environment.equalsIgnoreCase("rdtest")) {
            // RDTEST
            imageBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getImageBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("test")) {
            // TEST
            imageBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getImageBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("release")) {
            // RELEASE
            imageBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getImageBaseUrl();
        } else if (EnvironmentConfig.environment.equalsIgnoreCase("local")) {
            // LOCAL
            imageBaseUrl = duia.duiaapp.core.helper.AppEnvironment.getImageBaseUrl();
        }
        // Unlike getApiBaseUrl, "local" also delegates here; only an unmatched value returns
        // empty.
        return imageBaseUrl;
    }
}
