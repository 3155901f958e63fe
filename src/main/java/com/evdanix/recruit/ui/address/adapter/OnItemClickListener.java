/*
 * Callback for a tapped row, given the row view and its adapter position.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.view.View;

public interface OnItemClickListener{

    void onItemClick(View view, int pos);

}
