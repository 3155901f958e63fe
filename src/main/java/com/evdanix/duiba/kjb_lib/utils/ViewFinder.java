/*
 * Caches findViewById results per parent view in a SparseArray kept as that view's tag, so
 * repeated lookups skip the tree walk.
 */
package com.evdanix.duiba.kjb_lib.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findViewCached(final View target, final int id) {

        // The target's tag must be unused or already this cache; any other tag object makes this
        // cast throw.
        SparseArray<View> sparseArray = (SparseArray<View>)target.getTag();
        if(sparseArray == null) {
            sparseArray = new SparseArray<>();
            target.setTag(sparseArray);
        }

        View childView = sparseArray.get(id);
        // A lookup that found nothing stores null, so it is searched again on every call.
        if(childView == null) {
            childView = target.findViewById(id);
            sparseArray.put(id, childView);
        }
        return (T)childView;
    }
}
