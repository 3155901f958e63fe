/*
 * Callback the job RecyclerView adapters use to report the tapped row's position.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.view.View;

public interface OnJobItemClickListener {
    void onItemClick(View view, int position);
}
