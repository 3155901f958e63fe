/*
 * Implements ResumeDataSource against the remote service. Each method makes one request, applies
 * IoMainTransformer and forwards the outcome to a ResultCallback in one of three ways: onData with
 * the decoded result, onModel with the BaseModel when ModelObserver reports a failed reply, or
 * onFailure with the throwable on an error. getDetail, getFinishProgress and uploadPhoto use the
 * user id they are given, while importTrainExperiences reads it from LoginUserManager.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResumeRemoteDataSource implements ResumeDataSource {

    @Override
    public void getDetail(int userId, final ResultCallback callback) {
        MultiServiceFactory.createKetangApiService(ClassService.class)
                .getMyResume(userId)
                .compose(IoMainTransformer.<ResumeDetailBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to ResumeDetailBean, and a mismatched reply throws
                        // here.
                        handleResult((ResumeDetailBean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleResult(ResumeDetailBean bean) {
                        // The detail bean is passed on exactly as the server returned it.
                        callback.onData(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // Unlike the repositories, the failed BaseModel itself is forwarded, so
                        // the caller can inspect the reply rather than only learn that it failed.
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs before the callback, and the original throwable is
                        // passed on unchanged.
                        callback.onFailure(e);
                    }
                });

    }

    @Override
    public void getFinishProgress(int userId, final ResultCallback<Integer> callback) {
        // The progress comes back as a single Integer for the given user id.
        MultiServiceFactory.createKetangApiService(ClassService.class).getFinishProgress(userId)
                .compose(IoMainTransformer.<Integer>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The reply is cast to Integer and passed on as is; no range is checked
                        // here.
                        handleResult((Integer) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleResult(Integer val) {
                        callback.onData(val);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // Same three-way routing as getDetail: data, failed model, or throwable.
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    @Override
    public String uploadPhoto(ResumeInfoBean info, int userId, File file, final ResultCallback<ResumeInfoBean> callback) {
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
        MultiServiceFactory.createKetangApiService(ClassService.class).saveResumeInfoWithImage(info.getId(), userId,
                info.getSex(), info.getUsername(), info.getBirthDate(), info.getMobile(), info.getEmail(), info.getProvince(),
                info.getPid(), info.getCity(), info.getCid(), photo)
                .compose(IoMainTransformer.<ResumeInfoBean>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The saved info bean is cast and handed to callback.onData.
                        handleResult((ResumeInfoBean) o);
                    }

                    protected void handleResult(ResumeInfoBean bean) {
                        callback.onData(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // A failed reply is forwarded as its BaseModel so the caller can read it.
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
        // The result is delivered only through the callback; the return value is null on every
        // call.
        return null;
    }

    @Override
    public void importTrainExperiences(String trainExperiencesJson, final ResultCallback callback) {
        // The user id is read when the import starts, so the entries go to whoever is signed in at
        // that moment.
        int userId = LoginUserManager.getInstance().getUserId();
        // The JSON string goes to the service unchanged; the reply is expected to be the list of
        // entries that were created.
        MultiServiceFactory.createKetangApiService(ClassService.class).saveDuiaResumeTrainExperience(trainExperiencesJson, userId)
                .compose(IoMainTransformer.<List<ResumeTrainExperienceBean>>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast to List is unchecked, so elements of another type would only
                        // fail later, where they are used.
                        handleResult((List<ResumeTrainExperienceBean>) o);
                    }

                    protected void handleResult(List<ResumeTrainExperienceBean> list) {
                        // The raw callback receives the whole list in a single onData call.
                        callback.onData(list);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }
}
