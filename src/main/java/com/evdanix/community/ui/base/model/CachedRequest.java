/*
 * Gives subclasses such as ChoiceTopicsRequest a public DataCache field, filled from
 * DataCache.getInstance.
 */
package com.evdanix.community.ui.base.model;

import android.content.Context;

import duia.duiaapp.core.cache.DataCache;

public class CachedRequest {
    public DataCache cache;

    public CachedRequest(Context context) {
        cache = DataCache.getInstance(context);
    }

}
