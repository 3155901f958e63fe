package duia.duiaapp.core.helper;

import android.app.Application;

/**
 * Start of the core module: called first by the application, before anything reads the
 * application through AppContextHolder.
 */
public class CoreHelper {

    public static void init(Application application) {
        AppContextHolder.getInstance().setFallbackApplication(application);
    }
}
