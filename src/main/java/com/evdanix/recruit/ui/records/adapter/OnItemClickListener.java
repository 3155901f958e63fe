/*
 * Callback for a tapped row, given the clicked view and its adapter position.
 */
package com.evdanix.recruit.ui.records.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
