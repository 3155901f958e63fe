/*
 * Saves and deletes a work-experience entry in the signed-in user's resume. save picks one of two
 * endpoints by whether an end date is present, then subscribes a single observer to whichever
 * request was chosen. The outcome goes to the RequestResultListener under code 1044738. delete
 * sends type code 3 with the entry id through ClassRequests.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeWorkExperienceBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.CommonUtils;

public class WorkExperienceRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeWorkExperienceBean> {
    /**
     * Type code passed to deleteResumeEntry for work entries.
     */
    private final int type = 3;

    public WorkExperienceRepository() {
    }

    /**
     * Both endpoints yield the same bean type, so the conditional expression can choose the
     * request and one subscriber serves either. For example, an empty end date leads to
     * saveResumeWorkExperience with six arguments, while "2020-06" as the end date adds it as a
     * seventh.
     */
    @Override
    public void save(ResumeWorkExperienceBean data, RequestResultListener listener) {
        // The end date is only sent when one is set
        (CommonUtils.isStringNotEmpty(data.getEndDate())
                ? MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeWorkExperienceWithEnd(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getCompany(),
                data.getPosition(), data.getContent(), data.getStartDate(), data.getEndDate())
                : MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeWorkExperience(data.getId(),
                LoginUserManager.getInstance().getUserId(), data.getCompany(),
                data.getPosition(), data.getContent(), data.getStartDate()))
                .compose(IoMainTransformer.<ResumeWorkExperienceBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeWorkExperienceBean before it reaches the
                        // listener.
                        handleResult((ResumeWorkExperienceBean) o);
                    }

                    protected void handleResult(ResumeWorkExperienceBean bean) {
                        // The listener receives the server's copy of the entry.
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // super runs first so the base observer handles the failed reply before
                        // the listener.
                        listener.onFailure(1044738, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors report the same code as failed replies.
                        listener.onFailure(1044738, false);
                    }
                });

    }

    @Override
    public void delete(ResumeWorkExperienceBean data, RequestResultListener listener) {
        // Deletion is delegated, and the listener and the false flag are passed through unchanged.
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }
}
