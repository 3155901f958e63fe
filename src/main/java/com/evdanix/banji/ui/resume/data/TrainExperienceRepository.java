/*
 * Saves and deletes a training-experience entry. save picks the endpoint by whether the entry has
 * content: with content it uses the WithContent variant that sends it, otherwise the request
 * leaves content out. Unlike most repositories here, the user id comes from the bean's getUserId
 * rather than from LoginUserManager. Both branches share the same listener handling, and delete
 * sends type code 5.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;

import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.CommonUtils;

public class TrainExperienceRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeTrainExperienceBean> {
    /**
     * Type code that deleteResumeEntry receives for training entries.
     */
    private final int type = 5;

    public TrainExperienceRepository() {
    }

    @Override
    public void save(ResumeTrainExperienceBean data, RequestResultListener listener) {
        // Example: content "" leads to saveResumeTrainExperience with eight arguments; content
        // "Java course" leads to the nine-argument call that includes it.
        if (CommonUtils.isStringNotEmpty(data.getContent())) {
            // Arguments are positional: id, user id, mark, class id, organ, title, content, start
            // date, end date. They must match ClassService.saveResumeTrainExperienceWithContent.
            MultiServiceFactory.createKetangApiService(ClassService.class)
                    .saveResumeTrainExperienceWithContent(data.getId(), data.getUserId(),
                            data.getMark(), data.getClassId(), data.getOrgan(),
                            data.getTitle(), data.getContent(), data.getStartDate(),
                            data.getEndDate())
                    .compose(IoMainTransformer.<ResumeTrainExperienceBean>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object o) {
                            // The reply is cast to ResumeTrainExperienceBean before it is passed
                            // on.
                            handleResult((ResumeTrainExperienceBean) o);
                        }

                        protected void handleResult(ResumeTrainExperienceBean bean) {
                            // Both branches report success with the same code, so the listener
                            // cannot tell which endpoint was used.
                            listener.onSuccess(bean, 1044738, false);
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            // super first, then the listener, as in the other branch.
                            listener.onFailure(1044738, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(1044738, false);
                        }
                    });
        } else {
            // Same fields as the WithContent call, minus content. The user id is still taken from
            // the bean, so callers must set it before saving.
            MultiServiceFactory.createKetangApiService(ClassService.class)
                    .saveResumeTrainExperience(data.getId(), data.getUserId(),
                            data.getMark(), data.getClassId(), data.getOrgan(),
                            data.getTitle(), data.getStartDate(), data.getEndDate())
                    .compose(IoMainTransformer.<ResumeTrainExperienceBean>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object o) {
                            // The reply is cast to ResumeTrainExperienceBean before it is passed
                            // on.
                            handleResult((ResumeTrainExperienceBean) o);
                        }

                        protected void handleResult(ResumeTrainExperienceBean bean) {
                            listener.onSuccess(bean, 1044738, false);
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            // A failed reply or an error here reports the same code as the content
                            // branch.
                            listener.onFailure(1044738, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(1044738, false);
                        }
                    });
        }

    }

    @Override
    public void delete(ResumeTrainExperienceBean data, RequestResultListener listener) {
        // Only the id is read from the bean, together with this class's type code.
        ClassRequests.deleteResumeEntry(type, data.getId(), listener, false);
    }

}
