/*
 * Callback for a tapped row, given its view and position.
 */
package com.evdanix.recruit.ui.demand.adapter;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);

}
