/*
 * Turns RxJava notifications for a BaseModle-wrapped response into either a success callback with
 * the unwrapped data or one failure path. A status of 200 goes to the subclass's onData. Any other
 * status, a null model or a thrown error is logged and passed to handleFailure, which by default
 * asks the optional BaseView to show its no-network state for codes 1001, 1002 and 1003. When a
 * view is given, its progress dialog is shown at construction and dismissed on the next response,
 * error or completion.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.ui.base.BaseView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

@NBSInstrumented
public abstract class HttpObserver<T> implements Observer<BaseModle<T>> {
    /*请求成功*/
    public final int codeSuccess = 200;
    /**
     * The codes are constant instance fields, so they can serve as case labels in handleFailure;
     * 1002 is also the fallback whenever no usable code is available.
     */
    public final int codeDefaultError = 1002;
    public final int codeNoNetwork = 1001;
    public final int codeLoginExpired = 10011;
    public final int codeServerError = 1003;
    public final int codeForbidden = 1004;
    public final int codeRetryLater = 1005;
    public final int codeSignError = 1007;
    private BaseView baseView;
    /**
     * errorCode and errorMessage hold the last values set by onError or parseErrorBody, starting
     * from 1002 and the default message.
     */
    private int errorCode = codeDefaultError;
    private String errorMessage = "未知的错误！";
    /**
     * One Gson instance is shared by all observers and is used only to parse HTTP error bodies.
     */
    private static Gson gson = new Gson();

    /**
     * 发布的是成功的数据
     * 此抽象方法用于处理服务器请求成功的数据
     * 相当于{@link HttpObserver#handleResponse(BaseModle)}方法中的if部分
     * 请在此方法中根据开发需要处理成功数据data
     *
     * @param data 服务器的返回的数据
     */
    public abstract void onData(T data);

    public HttpObserver() {
    }

    /**
     * The dialog is shown at once; handleResponse, onError and onComplete each dismiss it.
     */
    public HttpObserver(BaseView baseView) {
        this.baseView = baseView;
        baseView.showProgressDialog();
    }

    /**
     * The Disposable is not kept, so nothing in this class cancels the subscription.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

    /**
     * 此方法在成功得到服务器返回的数据时执行
     *
     * @param model 返回的封装status,message,data三个数据
     */
    @Override
    public void onNext(BaseModle<T> model) {
        handleResponse(model);
    }

    /**
     * 此方法用于处理服务器请求得到的数据
     *
     * @param model 服务器返回的数据集合
     */
    public final void handleResponse(BaseModle<T> model) {
        // Dismissing before dispatch means the dialog is already gone when onData or handleFailure
        // updates the view.
        if (baseView != null) {
            baseView.dismissProgressDialog();
        }
        // Example: status 200 hands getData() to onData even if data is null; status 10011 goes to
        // reportFailure with the model's exception text and sso_url; a null model reports 1002
        // with the stored message and an empty sso URL.
        if (model != null && model.getStatus() == codeSuccess) {
            /*发布的是成功的数据*/
            onData((model.getData()));
        } else {
            /*发布的是错误的数据*/
            reportFailure(model == null ? codeDefaultError : model.getStatus(),
                    model == null ? errorMessage : model.getException(),
                    model == null ? "" : model.getSso_url());
        }
    }

    /*请求错误，一般是由于网络连接无法实现或者url根本就写的不对*/
    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        if (baseView != null) {
            baseView.dismissProgressDialog();
        }
        // Example: an HTTP 500 whose error body parses to a model with status 1003 is reported as
        // 1003, because parseErrorBody overwrites the code taken from the HTTP status.
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            parseErrorBody(exception);
        } else if (e instanceof SocketTimeoutException) {
            //服务器超时
            errorCode = codeDefaultError;
            errorMessage = "服务器响应超时";
        }
        // A throwable that is neither HTTP nor timeout reaches here with whatever code and message
        // the fields already hold.
        reportFailure(errorCode, errorMessage, "");
    }

    @Override
    public final void onComplete() {
        if (baseView != null) {
            baseView.dismissProgressDialog();
        }
    }

    /**
     * 记录错误信息，并交给{@link HttpObserver#handleFailure(int, String, String)}处理
     */
    private void reportFailure(int errorCode, String errorMessage, String ssoUrl) {
        Log.e("QBankLog", "HttpFailure: Code:" + errorCode + "--Message:" + errorMessage);
        handleFailure(errorCode, errorMessage, ssoUrl);
    }

    /**
     * Public and non-final so subclasses can react to more codes; this version acts only on 1001,
     * 1002 and 1003 and ignores every other code, 10011 included.
     */
    public void handleFailure(int errorCode, String errorMessage, String ssoUrl) {
        switch (errorCode) {
            case codeDefaultError:
            case codeNoNetwork:
            case codeServerError: {
                //为默认的错误码,或者是没有获取到网络，或者是服务器错误
                if (baseView != null) {
                    baseView.noNetwork();
                }
            }
            break;
        }
    }


    /**
     * 在http返回错误的情况下，解析错误流中包含的错误信息和错误码
     *
     * @param exception retrofit的回调参数
     */
    private void parseErrorBody(HttpException exception) {
        // If reading the body throws, parsing below runs on this empty string.
        String errorCustomString = "";
        try {
            errorCustomString = exception.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // A non-null result replaces the HTTP code and message with the body's status and
            // exception; a null result or any parse exception falls back to 1002 with a message
            // naming this class.
            BaseModle model = NBSGsonInstrumentation.fromJson(gson, errorCustomString, BaseModle.class);
            if (model != null) {
                //获取status成功
                errorCode = model.getStatus();
                errorMessage = model.getException();
            } else {
                errorCode = codeDefaultError;
                errorMessage = HttpObserver.class.getSimpleName() + ":请求失败";
            }
        } catch (Exception e) {
            errorCode = codeDefaultError;
            errorMessage = HttpObserver.class.getSimpleName() + ":Json信息异常";
            e.printStackTrace();
        }
    }
}
