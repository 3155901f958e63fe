/*
 * Saves and deletes the self-introduction section of the signed-in user's resume. save sends only
 * the entry id, the current user id and the text content, and reports to the
 * RequestResultListener. delete hands the id and type code 7 to ClassRequests.deleteResumeEntry.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeIntroduceBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

public class IntroduceRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeIntroduceBean> {
    /**
     * Type code for deleteResumeEntry; it differs from the codes used by the other repositories
     * here.
     */
    private final int type = 7;

    public IntroduceRepository() {
    }

    @Override
    public void save(ResumeIntroduceBean data, RequestResultListener listener) {
        // The content goes to the service unchanged. The user id is taken from the signed-in user
        // when save runs.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeIntroduce(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getContent())
                .compose(IoMainTransformer.<ResumeIntroduceBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeIntroduceBean before it is handed to the
                        // listener.
                        handleResult((ResumeIntroduceBean) o);
                    }

                    protected void handleResult(ResumeIntroduceBean bean) {
                        // The bean the server returns is what the listener receives, not the bean
                        // that was passed to save.
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // super is called before the listener so the base observer's handling of
                        // the failed reply still takes place.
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
    public void delete(ResumeIntroduceBean data, RequestResultListener listener) {
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }
}
