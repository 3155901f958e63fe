/*
 * Saves and deletes one education entry in the signed-in user's resume. save sends the entry's id,
 * school, profession, education level and graduation date to the service, and reports the outcome
 * to the RequestResultListener. delete passes the entry id and this class's type code to
 * ClassRequests.deleteResumeEntry.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeEduExperienceBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

public class EduExperienceRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeEduExperienceBean> {
    /**
     * Type code passed to deleteResumeEntry to mark which kind of entry the id belongs to; each
     * deleting repository in this package uses a different value.
     */
    private final int type = 4;

    public EduExperienceRepository() {
    }

    @Override
    public void save(ResumeEduExperienceBean data, RequestResultListener listener) {
        // The user id is read from LoginUserManager at call time, not from the bean, so the entry
        // is saved under whoever is signed in when save runs. Arguments are positional and must
        // follow the order of ClassService.saveResumeEduExperience.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeEduExperience(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getSchool(),
                data.getProfession(), data.getEdu(), data.getGraduDate())
                .compose(IoMainTransformer.<ResumeEduExperienceBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeEduExperienceBean; a reply of another type
                        // would throw ClassCastException here.
                        handleResult((ResumeEduExperienceBean) o);
                    }

                    protected void handleResult(ResumeEduExperienceBean bean) {
                        // Success and failure both carry code 1044738 and false, so the listener
                        // tells them apart only by which method is called.
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // super runs first so ModelObserver's own handling of the failed BaseModel
                        // reply happens before the listener is told.
                        super.onException(model);
                        listener.onFailure(1044738, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or decoding errors reach the listener the same way as failed
                        // replies, so the caller cannot tell the two apart.
                        super.onError(e);
                        listener.onFailure(1044738, false);
                    }
                });

    }

    @Override
    public void delete(ResumeEduExperienceBean data, RequestResultListener listener) {
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }
}
