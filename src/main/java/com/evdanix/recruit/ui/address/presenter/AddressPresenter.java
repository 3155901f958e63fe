/*
 * Asks the model for the area list and gives the view one of two results: the list with the
 * nationwide entry at index 0, or a bare error signal. A non-success response and a thrown error
 * both end in onError, so the view cannot tell them apart.
 */
package com.evdanix.recruit.ui.address.presenter;

import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.ui.address.model.AddressModel;
import com.evdanix.recruit.ui.address.view.AddressView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter {

    private AddressView view;
    private AddressModel model;

    public AddressPresenter(AddressView view) {
        this.view = view;
        model = new AddressModel();
    }

    public void loadAddresses(){
        model.loadAddresses(new ResultCallback<List<SelectorAddressEntity>>() {
            @Override
            public void onData(List<SelectorAddressEntity> data) {
                // A null result becomes an empty list, so the view still receives the nationwide
                // entry on its own. A non-null list must support add at index 0.
                if(data == null){
                    data = new ArrayList<>();
                }
                data.add(0,model.createAllCountryEntity());
                view.onGetAddressData(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onError();
            }

            @Override
            public void onFailure(Throwable e) {
                view.onError();
            }
        });
    }
}
