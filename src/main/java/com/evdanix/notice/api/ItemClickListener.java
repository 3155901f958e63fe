/*
 * Item click callback receiving the clicked View and a JpushMessageEntity.
 */
package com.evdanix.notice.api;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

public interface ItemClickListener {
    void onItemClick(View view, JpushMessageEntity messageEntity);
}
