/*
 * Callback that receives the chosen job and one of its details from both selectors.
 */
package com.evdanix.recruit.ui.job;

import duia.duiaapp.core.model.SelectorJobEntity;

public interface OnJobSelectListener {
    void onJobSelected(SelectorJobEntity job, SelectorJobEntity.JobEntity jobDetail);
}
