/*
 * Saves and deletes a qualification-certificate entry in the signed-in user's resume. save sends
 * the entry id, the current user id and the certificate title, and reports to the
 * RequestResultListener. delete passes type code 6 and the id to ClassRequests.deleteResumeEntry.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeQualiCertBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

public class QualiCertRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeQualiCertBean> {
    /**
     * Type code that deleteResumeEntry receives for certificate entries.
     */
    private final int type = 6;

    public QualiCertRepository() {
    }

    @Override
    public void save(ResumeQualiCertBean data, RequestResultListener listener) {
        // Only the title is sent besides the ids. The user id is looked up when save runs.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeQualiCert(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getTitle())
                .compose(IoMainTransformer.<ResumeQualiCertBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeQualiCertBean for the listener.
                        handleResult((ResumeQualiCertBean) o);
                    }

                    protected void handleResult(ResumeQualiCertBean bean) {
                        // The same code, 1044738, is used on success here as on every failure
                        // path.
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // super first keeps the base observer's reaction to the failed reply
                        // before the listener callback.
                        listener.onFailure(1044738, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailure(1044738, false);
                    }
                });
    }

    @Override
    public void delete(ResumeQualiCertBean data, RequestResultListener listener) {
        // Deletion is delegated, and the listener and the false flag are passed through unchanged.
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }

}
