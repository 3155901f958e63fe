/*
 * Lists storage volume paths by calling StorageManager's getVolumePaths through reflection; the
 * constructor looks up the method once, and listVolumePaths invokes it on each call.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumeFinder
{
    private StorageManager storageManager;
    private Method volumePathsMethod;
    private Context context;

    public StorageVolumeFinder(Context context)
    {
        this.context = context;
        // With a null context, both storageManager and the method stay null.
        if (null != this.context) {
            storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // hidden API, looked up by reflection
                volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the context was null, the method lookup failed, or the call throws one of
     * the caught exceptions; otherwise it returns the array from getVolumePaths.
     */
    public String[] listVolumePaths()
    {
        String[] paths = null;
        if (null == volumePathsMethod) {
            return paths;
        }
        try {
            paths = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return paths;
    }
}
