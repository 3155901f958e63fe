/*
 * Callbacks through which loaded records, an empty result or a failure reach the screen.
 */
package com.evdanix.recruit.ui.records;

import com.evdanix.recruit.entity.SendRecordsEntity;

import java.util.List;

public interface SendRecordsView {
    void showData(List<SendRecordsEntity> list);
    void showEmpty();
    void showError();
}
