/*
 * Reads and writes boolean settings in a preference store named SP_USER_NET_SETTING, opening a new
 * PreferenceWrapper on every call; DownloadActions stores NET_ALLOW here when mobile downloading
 * is switched on.
 */
package com.evdanix.duiadown;

import android.content.Context;

import duia.duiaapp.core.utils.PreferenceWrapper;

public class NetSettings {

    private static NetSettings instance = null;
    public static NetSettings getInstance(){
        if(instance==null){
            instance = new NetSettings();

        }
        return instance;
    }
    public boolean getBoolean(Context context,String key,boolean defaultVaue){
        PreferenceWrapper settings = new PreferenceWrapper(context,"SP_USER_NET_SETTING");
        return settings.getBoolean(key,defaultVaue);
    }

    public void putBoolean(Context context,String key,boolean value){
        PreferenceWrapper settings = new PreferenceWrapper(context,"SP_USER_NET_SETTING");
        settings.putBoolean(key, value);
    }
}
