/*
 * Wraps three ClassService calls as static helpers that report results through a listener or
 * callback object. Each helper builds a service from MultiServiceFactory, applies
 * IoMainTransformer, and subscribes an anonymous ModelObserver. That observer splits each outcome
 * three ways: onSuccess gets a usable body, onException gets a BaseModel that the observer does
 * not count as success, and onError gets a thrown failure. deleteResumeEntry and
 * saveTrainExperience use createKetangApiService, while fetchRollFill uses createKetangService.
 * The only shared state is the logged-in user, read from LoginUserManager when each call starts.
 */
package com.evdanix.banji.api;

import android.support.annotation.Nullable;

import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.RollIsFill;
import com.google.gson.Gson;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, so each static call starts an independent request and keeps nothing
 * between calls.
 */
public class ClassRequests {
    /**
     * 删除简历条目
     *
     * @param resumeId
     */
    public static void deleteResumeEntry(int type,long resumeId, @Nullable final RequestResultListener listener, final boolean flag) {
        // Posts to resume/delResume with type, resumeId and the logged-in user id
        // widened to long. listener may be null, and every use of it is guarded. flag only affects
        // the failure paths, because success always passes false.
        MultiServiceFactory.createKetangApiService(ClassService.class).deleteResume(
                type,resumeId,(long) LoginUserManager.getInstance().getUserId())
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        notifyDeleted(result);
                    }

                    protected void notifyDeleted(String result) {
                        if (listener != null) {
                            // Every callback of this method, success or failure, carries the same
                            // 1044737 value as its second argument.
                            listener.onSuccess(result, 1044737, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The super call runs first, so the base observer handles the BaseModel
                        // before the listener is told anything.
                        super.onException(baseModel);
                        if(baseModel.getState() == 1) {
                            if (listener != null) {
                                // The listener receives the string "0" here instead of a body from
                                // the server.
                                listener.onSuccess("0", 1044737, flag);
                            }
                        }
                        if (listener != null) {
                            listener.onFailure(1044737, flag);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (listener != null) {
                            listener.onFailure(1044737, flag);
                        }
                    }
                });
    }

    /**
     * 保存训练经历
     * @param trainExperienceBean
     */
    public static void saveTrainExperience(ResumeTrainExperienceBean trainExperienceBean, final ResultCallback callback) {
        // The single bean is wrapped in a list so the form field carries a JSON array; for one
        // bean Gson produces a string shaped like [{...}].
        List<ResumeTrainExperienceBean> list = new ArrayList<>();
        list.add(trainExperienceBean);
        Gson gson = new Gson();
        String gsonString = gson.toJson(list);
        // The user id is read when the call starts, so a user change after this point does not
        // affect the request already sent.
        int userId = LoginUserManager.getInstance().getUserId();
        MultiServiceFactory.createKetangApiService(ClassService.class).saveDuiaResumeTrainExperience(gsonString, userId)
                .compose(IoMainTransformer.<List<ResumeTrainExperienceBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<ResumeTrainExperienceBean>>() {
                    @Override
                    protected void onSuccess(List<ResumeTrainExperienceBean> resumeTrainExperienceBeen) {
                        showTrainExperiences(resumeTrainExperienceBeen);
                    }

                    protected void showTrainExperiences(List<ResumeTrainExperienceBean> experiences) {
                        // callback is used on all three paths without a null check, so it must not
                        // be null; the whole list the server returns is passed through.
                        callback.onData(experiences);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // onModel receives the whole BaseModel, so the caller can read its state
                        // instead of getting a bare failure.
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The Throwable is passed on unchanged after the base observer has handled
                        // it.
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * 获取学员信息填写状态
     */
    public static void fetchRollFill(final RequestResultListener listener) {

        // Unlike deleteResumeEntry, listener is used here without a null check, so it must not be
        // null. This call uses the secondary service and getStudentId.
        MultiServiceFactory.createKetangService(ClassService.class).getFill(LoginUserManager.getInstance().getStudentId())
                .compose(IoMainTransformer.<RollIsFill>ioMainTransformer())
                .subscribe(new ModelObserver<RollIsFill>() {
                    @Override
                    protected void onSuccess(RollIsFill rollIsFill) {
                        showFill(rollIsFill);
                    }

                    protected void showFill(RollIsFill rollIsFill) {
                        // A null body on success reaches neither onSuccess nor onFailure,
                        // so the tab is left as it was.
                        if (rollIsFill != null) {
                            listener.onSuccess(rollIsFill, 16715795, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // State 1 becomes a success that carries a freshly built RollIsFill with
                        // fill set to 0, so callers receive it through the same onSuccess path as
                        // a real answer.
                        if (baseModel.getState() == 1) {
                            RollIsFill rollIsFill = new RollIsFill();
                            rollIsFill.setFill(0);
                            listener.onSuccess(rollIsFill, 16715795, false);
                        }else{
                            // Any other exception state is reported as a failure, with flag false.
                            listener.onFailure(16715795, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport or parsing errors end in the same onFailure call as exception
                        // states other than 1.
                        listener.onFailure(16715795, false);
                    }
                });

    }
}
