package duia.duiaapp.core.helper;

import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.Intent;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * AppContextHolder keeps, in a static final field, the Application of the first test that used it in
 * this Robolectric sandbox; later tests get a new Application. Activities that the app starts through
 * AppContextHolder.getApplication() are therefore recorded by that first Application's
 * instrumentation, which this reads.
 */
public final class HolderApp {

    private HolderApp() {
    }

    public static Intent nextStartedActivity() {
        Object base = ((ContextWrapper) AppContextHolder.getApplication()).getBaseContext();
        Object thread = ReflectionHelpers.getField(base, "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.getField(thread, "mInstrumentation");
        ShadowInstrumentation shadow = Shadow.extract(instrumentation);
        return ReflectionHelpers.callInstanceMethod(shadow, "getNextStartedActivity");
    }
}
