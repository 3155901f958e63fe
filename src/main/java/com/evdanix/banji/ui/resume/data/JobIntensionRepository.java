/*
 * Saves and deletes the job-intention entry of the signed-in user's resume. save sends the wanted
 * job and salary, the province and city with their ids, a category id and a station id, along with
 * the entry id and current user id. The outcome goes to the RequestResultListener under one shared
 * code. delete sends type code 2 with the entry id through ClassRequests.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeJobIntensionBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

public class JobIntensionRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeJobIntensionBean> {
    /**
     * Type code given to deleteResumeEntry for this kind of entry.
     */
    private final int type = 2;

    public JobIntensionRepository() {
    }

    @Override
    public void save(ResumeJobIntensionBean data, RequestResultListener listener) {
        // The location is sent both as names (province, city) and as ids (pid, cid). Positional
        // order must match ClassService.saveResumeJobIntension, because swapping two String or int
        // arguments would still compile.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeJobIntension(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getJob(),
                data.getSalary(), data.getProvince(), data.getPid(), data.getCity(),
                data.getCid(), data.getCateId(), data.getSationId()
        ).compose(IoMainTransformer.<ResumeJobIntensionBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeJobIntensionBean before the listener sees it.
                        handleResult((ResumeJobIntensionBean) o);
                    }

                    protected void handleResult(ResumeJobIntensionBean bean) {
                        // The listener receives the server's copy of the entry.
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // A failed reply and a thrown error both end in onFailure with the same
                        // code.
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
    public void delete(ResumeJobIntensionBean data, RequestResultListener listener) {
        // Only the id is read from the bean, so a bean with just its id set is enough to delete.
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }
}
