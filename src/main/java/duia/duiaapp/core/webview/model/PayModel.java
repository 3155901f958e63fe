/*
 * Fetches payment data for an order from the backend: findPayDetails asks the core API service for
 * the order's pay details, and wxWapPayPackage asks a separately built WeChat-pay service for a
 * payment package. Both send the call through IoMainTransformer, subscribe with a ModelObserver
 * and pass only a successful result to the caller's ResultCallback.onData. Exceptions and errors
 * are left to ModelObserver's own handling, so neither method ever calls the callback's onModel or
 * onFailure.
 */
package duia.duiaapp.core.webview.model;

import duia.duiaapp.core.api.RestCoreApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.webview.other.WxPayBean;

import io.reactivex.disposables.Disposable;

public class PayModel {
    /**
     * The Disposable is only handed on to ModelObserver and is not kept here, so a caller has no
     * handle for cancelling the request.
     */
    public void findPayDetails(String orderId, final ResultCallback<PayListEntity> callbacks) {
        MultiServiceFactory.createApiService(RestCoreApi.class)
                .findPayDetails(orderId)
                .compose(IoMainTransformer.<PayListEntity>ioMainTransformer())
                .subscribe(new ModelObserver<PayListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(PayListEntity payListEntity) {
                        callbacks.onData(payListEntity);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void wxWapPayPackage(String orderId, final ResultCallback<WxPayBean> callbacks) {
        // Built with createWxPayService rather than createApiService, so this request goes through
        // a differently built service than findPayDetails even though both use the RestCoreApi
        // interface.
        MultiServiceFactory.createWxPayService(RestCoreApi.class)
                .wxWapPayPackage(orderId)
                .compose(IoMainTransformer.<WxPayBean>ioMainTransformer())
                .subscribe(new ModelObserver<WxPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(WxPayBean wxPayBean) {
                        callbacks.onData(wxPayBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
}
