/*
 * Fetches the link to the signed-in user's resume and reports it to a RequestResultListener under
 * code 27. A failed reply, an error and a blank link all end in onFailure, so success always
 * carries a usable string.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.ui.resume.contract.ResumeContract;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.CommonUtils;

public class ResumeUrlRepository implements ResumeContract.ResultListener {

    @Override
    public void onResult(RequestResultListener listener) {
        // The user id is widened to long because the endpoint takes a long.
        MultiServiceFactory.createKetangApiService(ClassService.class).getMyResumeUrl((long) LoginUserManager.getInstance().getUserId())
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to String before the emptiness check.
                        handleResult((String) o);
                    }

                    protected void handleResult(String url) {
                        // A null or empty link is treated like a server or network failure, so
                        // onSuccess only ever receives a non-empty URL.
                        if (CommonUtils.isStringNotEmpty(url)) {
                            listener.onSuccess(url, 27, false);
                        } else
                            listener.onFailure(27, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // super runs first; the listener then sees the same onFailure(27, false)
                        // as for a blank link.
                        listener.onFailure(27, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors end the same way as failed replies, so the caller cannot tell a
                        // missing link from a network problem.
                        listener.onFailure(27, false);
                    }
                });
    }
}
