/*
 * Lists storage volume paths by calling StorageManager's getVolumePaths method through reflection.
 * The constructor looks the method up once and keeps it together with the manager, and
 * getVolumePaths invokes it on each call.
 */
package com.evdanix.living_sdk.core.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumes {
    private Context context;
    private Method volumePathsMethod;
    private StorageManager storageManager;

    public StorageVolumes(Context context){
        this.context=context;
        if (this.context!=null){
            storageManager=(StorageManager)this.context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // getMethod finds public methods only; when none is found the exception is logged
                // and volumePathsMethod stays null.
                volumePathsMethod=storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the call fails with one of the caught exceptions. The constructor must
     * have had a non-null Context and found the method, since volumePathsMethod is used without a
     * null check.
     */
    public String[] getVolumePaths(){
        String[] paths = null;
        try {
            paths = (String[])volumePathsMethod.invoke(storageManager);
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
