/*
 * Fetches the current user's professional certificates and turns the outcome into one
 * RequestResultListener call. The user id is read from LoginUserManager when the request is made.
 * The service comes from MultiServiceFactory.createKetangService, and the call is composed with
 * IoMainTransformer. A ModelObserver then maps success, error and server exception to onSuccess,
 * onEmpty or onFailure, always with index 0 and isLoad false.
 */
package com.evdanix.banji.ui.mycertificate.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.banji.ui.mycertificate.contract.CertificateContract;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.util.List;

public class CertificateModelImpl implements CertificateContract.CertificateModel {
    @Override
    public void loadCertificate(final RequestResultListener listener) {
        ClassService classService = MultiServiceFactory.createKetangService(ClassService.class);
        classService.getProfessionalCertificates(LoginUserManager.getInstance().getUserId())
                .compose(IoMainTransformer.<List<CertificateEntity>>ioMainTransformer())
                .subscribe(new ModelObserver<List<CertificateEntity>>() {
                    @Override
                    protected void onSuccess(List<CertificateEntity> list) {
                        handleCertificates(list);
                    }

                    protected void handleCertificates(List<CertificateEntity> list) {
                        // A null body and an empty list are both reported as empty, so the
                        // listener's onSuccess only receives a list with at least one entry. For
                        // example, 3 certificates go to onSuccess and 0 go to onEmpty.
                        if (list != null && list.size() > 0) {
                            listener.onSuccess(list, 0, false);
                        } else {
                            listener.onEmpty(0, false);
                        }
                    }

                    // Each failure handler runs the superclass handler first and then reports
                    // failure, so transport errors and server-reported exceptions end the same way
                    // for the listener.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailure(0, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        listener.onFailure(0, false);
                    }
                });
    }
}
