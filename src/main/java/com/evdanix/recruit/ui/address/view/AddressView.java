/*
 * Receives the prepared area list, with the nationwide entry first, or a failure notice.
 */
package com.evdanix.recruit.ui.address.view;

import com.evdanix.recruit.entity.SelectorAddressEntity;

import java.util.List;

public interface AddressView {

    void onGetAddressData(List<SelectorAddressEntity> data);

    void onError();

}
