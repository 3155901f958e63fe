/*
 * Connects the certificate screen to its model by acting as the model's result listener and
 * turning each result into a view state. loadData shows the loading state before requesting, and
 * each callback then replaces it with content, empty or error.
 */
package com.evdanix.banji.ui.mycertificate.presenter;

import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.banji.ui.mycertificate.contract.CertificateContract;
import com.evdanix.banji.ui.mycertificate.model.CertificateModelImpl;

import duia.duiaapp.core.impl.RequestResultListener;

import java.util.List;

public class CertificatePresenter implements RequestResultListener {
    private CertificateContract.CertificateModel model;
    private CertificateContract.CertificateView view;

    public CertificatePresenter(CertificateContract.CertificateView view) {
        this.view = view;
        model = new CertificateModelImpl();
    }

    public void loadData() {
        view.showWait();
        model.loadCertificate(this);
    }

    @Override
    public void onEmpty(int index, boolean isLoad) {
        view.nullData();
    }

    @Override
    public void onFailure(int index, boolean isLoad) {
        view.noNetData();
    }

    @Override
    public void onSuccess(Object data, int index, boolean isLoad) {
        // Loading is hidden before the list is handed over. The cast relies on the model passing a
        // List of CertificateEntity as data.
        view.hideWait();
        view.resetCertificate((List<CertificateEntity>) data);
    }
}
