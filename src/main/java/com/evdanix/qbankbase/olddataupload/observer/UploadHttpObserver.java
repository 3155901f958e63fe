/*
 * Adapts an RxJava Observer for BaseModle-wrapped responses into the onSuccess and onFailure
 * callbacks. A non-null body with status 200 goes to onSuccess with its data. A null body, any
 * other status, or a stream error goes through notifyFailure, which logs and then calls onFailure.
 * For HTTP errors, the JSON error body is parsed to replace the code and message. The default
 * onFailure forwards only network-type codes to onNetworkError.
 */
package com.evdanix.qbankbase.olddataupload.observer;

import com.evdanix.qbankbase.bean.BaseModle;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

@NBSInstrumented
public abstract class UploadHttpObserver<T> implements Observer<BaseModle<T>> {
    private static Gson gson = new Gson();

    public final int codeOk = 200;

    public final int codeDefaultError = 1002;
    public final int codeNoNetwork = 1001;
    public final int codeSsoExpired = 10011;
    public final int codeServerError = 1003;
    public final int codeForbidden = 1004;
    public final int codeUnknownError = 1005;

    /**
     * Written by onError and parseHttpError and never reset. An error of another type therefore
     * reports whatever these last held, which starts as 1002 and the default message.
     */
    private int errorCode = codeDefaultError;
    private String errorMessage = "未知的错误！";

    /**
     * This method is final and empty, so subclasses cannot keep the Disposable to cancel the
     * request.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> value) {
        handleResponse(value);
    }

    public final void handleResponse(BaseModle<T> model) {
        // A null model reports 1005 with the default message and an empty sso url. A non-200
        // status passes on the server's status, exception text and sso url.
        if (model == null || model.getStatus() != codeOk) {
            notifyFailure(model == null ? codeUnknownError : model.getStatus(),
                    model == null ? errorMessage : model.getException(),
                    model == null ? "" : model.getSso_url());
        } else {
            onSuccess(model.getData());
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            // Runs after the code and message are taken from the exception, so a parsable error
            // body can overwrite them.
            parseHttpError(exception);
        } else if (e instanceof SocketTimeoutException) {
            errorCode = codeDefaultError;
            errorMessage = "服务器响应超时";
        }

        notifyFailure(errorCode,errorMessage,"");
    }

    @Override
    public final void onComplete() {

    }

    private void notifyFailure(int code, String message,String ssoUrl){
        Log.e("QBankLog", "HttpFailure: Code:" + code + "--Message:" + message);
        onFailure(code, message, ssoUrl);
    }

    /**
     * Only 1001, 1002 and 1003 trigger onNetworkError, so timeouts count as a network error
     * too. Codes such as 10011, 1004 and 1005 do nothing unless a subclass overrides this.
     */
    public void onFailure(int code, String message, String ssoUrl) {
        switch (code) {
            case codeNoNetwork:
            case codeDefaultError:
            case codeServerError:
                onNetworkError();
                break;
            default:
                break;
        }
    }


    private final void parseHttpError(HttpException e) {
        String jsonError = "";
        try {
            // If reading the body fails, jsonError stays empty. Gson then returns null, and the
            // else branch sets 1002.
            jsonError = e.response().errorBody().string();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        try {
            BaseModle bean = gson.fromJson(jsonError, BaseModle.class);
            if (bean != null) {
                errorCode = bean.getStatus();
                errorMessage = bean.getException();
            } else {
                errorCode = codeDefaultError;
                errorMessage = "QbankUploadHttpObserver:请求失败";
            }
        } catch (Exception exception) {
            errorCode = codeDefaultError;
            errorMessage = "QbankUploadHttpObserver:Json信息异常";
            exception.printStackTrace();
        }
    }

    /**
     * Called with the response data when the status is 200.
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * Called when a request fails with code 1001, 1002 or 1003.
     */
    public abstract void onNetworkError();
}
