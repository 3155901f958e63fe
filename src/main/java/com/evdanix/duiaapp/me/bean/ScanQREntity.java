package com.evdanix.duiaapp.me.bean;

/**
 * Answer of the single-sign-on QR calls (thr/qr-sc, thr/qr-c-l, thr/qr-c-cl): status
 * STATE_SUCCESS when the scanned login went through, else message says why not.
 */
public class ScanQREntity {

    public static final int STATE_SUCCESS = 0;

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
