/*
 * Saves the personal-info section of the resume. It picks the endpoint by whether a photo file
 * exists at a fixed name under StorageUtils.formatsPath. Without the file it posts the info fields
 * alone; with the file, saveWithPhoto adds it as an image/png body to the same fields. Both paths
 * report to the RequestResultListener with code 1044738.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;
import com.evdanix.banji.ui.resume.utils.StorageUtils;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResumeInfoRepository implements ResumeCallbacks.SaveDeleteRepository<ResumeInfoBean> {

    @Override
    public void save(ResumeInfoBean data, RequestResultListener listener) {
        // A locally stored photo is uploaded together with the info
        File file = new File(StorageUtils.formatsPath + "resume_photo.png");
        // The file is checked on every save, so a photo left at that path is sent again with each
        // later save for as long as the file is there.
        if (file.exists()) {
            saveWithPhoto(data, file, listener);
        } else {
            // Fields go in order: id, user id, sex, username, birth date, mobile, email, province,
            // pid, city, cid. This order must match ClassService.saveResumeInfo.
            MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeInfo(data.getId(), LoginUserManager.getInstance().getUserId(),
                    data.getSex(), data.getUsername(), data.getBirthDate(), data.getMobile(), data.getEmail(), data.getProvince(),
                    data.getPid(), data.getCity(), data.getCid())
                    .compose(IoMainTransformer.<ResumeInfoBean>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object o) {
                            // The reply is cast to ResumeInfoBean before it reaches the listener.
                            handleResult((ResumeInfoBean) o);
                        }

                        protected void handleResult(ResumeInfoBean bean) {
                            // The listener gets the server's bean, which may differ from the data
                            // that was sent.
                            listener.onSuccess(bean, 1044738, false);
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            // Failure uses the same code as success, so only the method called
                            // tells the outcome.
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
    public void delete(ResumeInfoBean data, RequestResultListener listener) {

    }

    /**
     * Can be called directly with any file. The body is always labelled image/png whatever the
     * file holds, and the file is expected to exist when the request is sent.
     */
    public void saveWithPhoto(ResumeInfoBean data, File file, RequestResultListener listener) {
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
        // Same fields in the same order as the photo-less request, with the photo body appended
        // last.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeInfoWithImage(data.getId(), LoginUserManager.getInstance().getUserId(),
                data.getSex(), data.getUsername(), data.getBirthDate(), data.getMobile(), data.getEmail(), data.getProvince(),
                data.getPid(), data.getCity(), data.getCid(), photo)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeInfoBean for the listener.
                        handleResult((ResumeInfoBean) o);
                    }

                    protected void handleResult(ResumeInfoBean bean) {
                        listener.onSuccess(bean, 1044738, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // super runs first so the base observer still handles the failed reply.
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
