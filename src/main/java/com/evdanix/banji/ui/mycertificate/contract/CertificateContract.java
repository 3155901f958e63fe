/*
 * Pairs the screen-side and data-side interfaces for the certificate list: the model reports
 * results through a RequestResultListener, and the view exposes list, empty, error and loading
 * states.
 */
package com.evdanix.banji.ui.mycertificate.contract;

import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;
import duia.duiaapp.core.impl.RequestResultListener;

import java.util.List;

public interface CertificateContract {
    interface CertificateView {
        public void resetCertificate(List<CertificateEntity> list);
        public void nullData();

        public void noNetData();

        public void showWait();
        public void hideWait();
    }

    interface CertificateModel {
        public void loadCertificate(RequestResultListener listener);
    }
}
