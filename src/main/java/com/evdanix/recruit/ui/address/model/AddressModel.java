/*
 * Fetches the area list from the recruit service, and builds the nationwide entry that callers put
 * in front of that list. loadAddresses composes the request with IoMainTransformer and routes each
 * outcome to one method of the callback. A successful list goes to onData, a non-success response
 * model to onModel, and a thrown error to onFailure.
 */
package com.evdanix.recruit.ui.address.model;

import com.evdanix.recruit.api.RecruitApi;
import com.evdanix.recruit.entity.SelectorAddressEntity;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressModel {

    /**
     * The province and its single city both use -1 for id and parent id and the same name. Because
     * CityEntity is an inner class, the child has to be created through the parent instance.
     */
    public SelectorAddressEntity createAllCountryEntity(){
        SelectorAddressEntity addressEntity = new SelectorAddressEntity();
        addressEntity.setId(-1);
        addressEntity.setParentId(-1);
        addressEntity.setName("全国");
        SelectorAddressEntity.CityEntity allChild = addressEntity.new CityEntity();
        allChild.setId(-1);
        allChild.setParentId(-1);
        allChild.setName("全国");
        List<SelectorAddressEntity.CityEntity> cities = new ArrayList<>();
        cities.add(allChild);
        addressEntity.setData(cities);
        return addressEntity;
    }

    public void loadAddresses(final ResultCallback<List<SelectorAddressEntity>> callback) {
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .getAreas()
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<List<SelectorAddressEntity>>() {
                    @Override
                    protected void onSuccess(List<SelectorAddressEntity> addresses) {
                        onAddresses(addresses);
                    }

                    @Override
                    protected void onException(BaseModel listBaseModel) {
                        super.onException(listBaseModel);
                        callback.onModel(listBaseModel);
                    }

                    protected void onAddresses(List<SelectorAddressEntity> provinces) {
                        callback.onData(provinces);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }


                });
    }
}
