/*
 * Sends the QR scan login request to the sso service with the scanned uuid and the logged-in
 * user's id, then reports the outcome through a LoadListener. A returned entity is always passed
 * to onLoaded with hasNext false, and its status picks the flag. A stream error goes to onFailure.
 * The Disposable is not kept, so the request cannot be cancelled from here.
 */
package com.evdanix.duiaapp.me.model;

import com.evdanix.duiaapp.me.api.LoadListener;
import com.evdanix.duiaapp.me.api.MeApi;
import com.evdanix.duiaapp.me.contract.ScanQRContract;
import com.evdanix.duiaapp.me.bean.ScanQREntity;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ScanQRRepository implements ScanQRContract.ScanQRModel{
    @Override
    public void loginByScan(String uuid, final LoadListener listener) {
        // The user info is read when the call is made, and getId() is called on it directly, so a
        // user has to be logged in before scanning.
        MultiServiceFactory.createSsoService(MeApi.class)
                .scanQrCode(uuid, LoginUserManager.getInstance().getUserInfo().getId())
                .compose(SchedulerTransformer.<ScanQREntity>ioToMainTransformer())
                .subscribe(new Observer<ScanQREntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ScanQREntity scanQREntity) {
                        handleEntity(scanQREntity);
                    }

                    private void handleEntity(@NonNull ScanQREntity scanQREntity) {
                        // Any status other than STATE_SUCCESS gives flag 1, which ScanQRPresenter
                        // reports through noNet with the entity's message. Success gives flag 0.
                        if(scanQREntity.getStatus() != ScanQREntity.STATE_SUCCESS){
                            listener.onLoaded(scanQREntity,1,false);
                        }else {
                            listener.onLoaded(scanQREntity,0,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors go to onFailure(0) instead of onLoaded, so the presenter
                        // has no entity to read and passes an empty message to noNet.
                        listener.onFailure(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
