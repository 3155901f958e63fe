package com.evdanix.duiaapp.me.contract;

import com.evdanix.duiaapp.me.api.LoadListener;
import com.evdanix.duiaapp.me.bean.ScanQREntity;

public interface ScanQRContract {
    interface ScanQRModel{
        /**
         * Reports through the listener: onLoaded with flag 0 on success and flag 1 otherwise, or
         * onFailure when the request errors.
         */
        void loginByScan(String uuid, LoadListener listener);
    }
    interface ScanQRView{
        void showWait();
        void hideWait();
        void loginSuccess(ScanQREntity scanQREntity);

        /**
         * Receives the server message, or an empty string when the request itself failed.
         */
        void noNet(String msg);
    }
}
