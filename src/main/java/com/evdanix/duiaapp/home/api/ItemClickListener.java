/*
 * Callback for a row click, passing the position, the item, a type code and the clicked view.
 */
package com.evdanix.duiaapp.home.api;

import android.view.View;

public interface ItemClickListener<T> {
    void OnItemClick(int position , T data , int type, View view);
}
