/*
 * Wraps three recruiting requests of RecruitApi (sending a resume, checking whether a resume may
 * be sent, and fetching a user's resume ids) and turns each reactive response into calls on a
 * caller-supplied ResultCallback. Each method builds its service through MultiServiceFactory,
 * applies IoMainTransformer and subscribes a ModelObserver. That observer's success hook leads to
 * onData, onException passes the BaseModel to onModel, and onError passes the Throwable to
 * onFailure. The callbacks are raw, so the value handed to onData is typed only by the caller's
 * own generic parameter. Nothing is kept between calls; each call starts its own request.
 */
package com.evdanix.recruit.ui.webview.api;

import com.evdanix.recruit.api.RecruitApi;
import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.ResumeIdListEntity;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

public class ResumeApi {

    /**
     * Unlike the other two calls, this one is built with createZhaopinService, and the server's
     * reply reaches onData as a plain String.
     */
    public void submitResume(long uid, long sid, long rid, final ResultCallback callback){
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .sendResume(uid, sid, rid)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // onSuccess hands off to onResult, which passes the reply to the callback
                        // unchanged.
                        onResult(result);
                    }

                    protected void onResult(String result) {
                        callback.onData(result);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base observer's handling runs before the callback hears of the
                        // failure; the same order holds in every observer here.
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

    /**
     * Checks resume id rid against a service made by createKetangApiService; the CheckSendResume
     * object reaches onData as received, and JsBridge reads isCheckSendResume from it.
     */
    public void checkSendResume(long rid, final ResultCallback callback){
        MultiServiceFactory.createKetangApiService(RecruitApi.class)
                .checkResumeSent(rid)
                .compose(IoMainTransformer.<CheckSendResume>ioMainTransformer())
                .subscribe(new ModelObserver<CheckSendResume>() {
                    @Override
                    protected void onSuccess(CheckSendResume checkResult) {
                        onChecked(checkResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void onChecked(CheckSendResume checkResult) {
                        callback.onData(checkResult);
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

    /**
     * Asks for the resume ids of user uid and passes on only the first entry of getResumes(), so a
     * user with several resumes gets the one at index 0.
     */
    public void getResumeId(long uid, final ResultCallback callback) {
        MultiServiceFactory.createKetangApiService(RecruitApi.class)
                .getResumeIds(uid)
                .compose(IoMainTransformer.<ResumeIdListEntity>ioMainTransformer())
                .subscribe(new ModelObserver<ResumeIdListEntity>() {
                    @Override
                    protected void onSuccess(ResumeIdListEntity resumeIds) {
                        onResumeIds(resumeIds);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void onResumeIds(ResumeIdListEntity resumeIds) {
                        // If isListNotEmpty rejects the list, none of the callback's three methods
                        // runs for this request, and the caller gets no answer at all.
                        if (CommonUtils.isListNotEmpty(resumeIds.getResumes())) {
                            callback.onData(resumeIds.getResumes().get(0));
                        }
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
