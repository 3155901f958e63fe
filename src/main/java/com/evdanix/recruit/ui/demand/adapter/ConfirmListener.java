/*
 * Receives the scale and salary entries chosen on confirm; either may be null.
 */
package com.evdanix.recruit.ui.demand.adapter;

import com.evdanix.recruit.entity.SelectorDemandEntity;

public interface ConfirmListener {

    void onConfirm(SelectorDemandEntity scale, SelectorDemandEntity salary);

}
