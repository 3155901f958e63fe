/*
 * Drives the QR scan login screen. login shows the wait view and hands the uuid to
 * ScanQRRepository, passing this presenter as the LoadListener. The result comes back through
 * onLoaded or onFailure, which update the view only while one is attached.
 */
package com.evdanix.duiaapp.me.presenter;

import com.evdanix.duiaapp.me.api.LoadListener;
import com.evdanix.duiaapp.me.contract.ScanQRContract;
import com.evdanix.duiaapp.me.bean.ScanQREntity;
import com.evdanix.duiaapp.me.model.ScanQRRepository;

public class ScanQRPresenter implements LoadListener{
    private ScanQRContract.ScanQRView view;
    private ScanQRContract.ScanQRModel model;

    public ScanQRPresenter(ScanQRContract.ScanQRView view) {
        this.view = view;
        model = new ScanQRRepository();
    }

    public void login(String uuid){
        if(view != null){
            view.showWait();
        }
        if(model != null){
            model.loginByScan(uuid,this);
        }
    }
    @Override
    public void onFailure(int code) {
        if(view != null){
            view.noNet("");
        }
    }

    @Override
    public void onLoaded(Object object, int flag, boolean hasNext) {
        if(view != null){
            view.hideWait();
            // Flag 0 means the entity's status was STATE_SUCCESS. Both branches cast object to
            // ScanQREntity, which matches what the repository sends.
            if(flag == 0){
                view.loginSuccess((ScanQREntity) object);
            }else {
                view.noNet(((ScanQREntity) object).getMessage());
            }
        }
    }

    /**
     * Detaches the view. A request still running completes, but its callbacks then skip every view
     * call.
     */
    public void release(){
        view = null;
    }
}
