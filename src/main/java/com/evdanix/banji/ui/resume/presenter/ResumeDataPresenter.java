/*
 * Presenter that loads resume data and forwards the results to a ResumeView. fetchMyResume reads
 * the cached HTTP reply for getMyResume synchronously. The other loaders go through
 * ResumeRemoteDataSource and answer in callbacks. Each callback that calls the view first checks
 * it for null, so after detach, late replies are dropped. importResume posts an event instead of
 * calling the view.
 */
package com.evdanix.banji.ui.resume.presenter;

import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.ui.resume.data.ResumeDataSource;
import com.evdanix.banji.ui.resume.data.ResumeRemoteDataSource;
import com.evdanix.banji.ui.resume.other.ResumeTypeItem;
import com.evdanix.banji.ui.resume.view.ResumeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ResumeDataPresenter {
    private ResumeView view;
    private ResumeDataSource model;

    public ResumeDataPresenter(ResumeView view) {
        this.view = view;
        model = new ResumeRemoteDataSource();
    }

    /**
     * 加载缓存简历信息
     */
    public void fetchMyResume(int userId) {
        // The cache key is derived from this URL plus the userId map. The path and the parameter
        // name must match those used when the reply was cached, or getCache finds nothing.
        String url = AppEnvironment.getKetangApiBaseUrl() + "resume/getMyResume";
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        String key = HttpCacheStore.buildCacheKey(url, map);
        Gson gson = new Gson();
        String cacheInfo = HttpCacheStore.getCache(key);
        Type type = new TypeToken<BaseModel<ResumeDetailBean>>() {
        }.getType();
        // Gson returns null for null or empty input, so a cache miss reaches the else branch and
        // the view receives null.
        BaseModel<ResumeDetailBean> resultModel = gson.fromJson(cacheInfo, type);
        // A detached view skips the callback entirely, even on a cache hit.
        if (view != null) {
            if (resultModel != null && resultModel.getResInfo() != null) {
                ResumeDetailBean resume = resultModel.getResInfo();
                view.setCacheResumeInfoToView(resume);
            } else {
                view.setCacheResumeInfoToView(null);
            }
        }
    }

    public void loadResumeInfo(int userId, ResumeTypeItem typeItem) {
        // Only onData reaches the view. A server error model or a failure makes no view call at
        // all, so the screen gets no signal in those cases.
        model.getDetail(userId, new ResultCallback<ResumeDetailBean>() {
            @Override
            public void onData(ResumeDetailBean resumeBean) {
                if (view != null) {
                    view.setResumeInfoToView(resumeBean, typeItem);
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public void updateFinishProgress(int userId, ResumeInfoBean basicInfo) {
        model.getFinishProgress(userId, new ResultCallback<Integer>() {
            @Override
            public void onData(Integer progress) {
                if (view != null) {
                    // Null, 0 and negative values are all stored as "0", while 65 is stored as
                    // "65". The view still receives the raw value, which may be null.
                    if (progress != null && progress > 0) {
                        //大于0时保存
                        AppPreferences.setBanjiResumeProgress(AppContextHolder.getApplication(), progress.toString());
                    } else {
                        AppPreferences.setBanjiResumeProgress(AppContextHolder.getApplication(), "0");
                    }
                    view.setFinishProgress(progress, basicInfo);
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
                // A server error model and a network failure both report 0 with the same
                // basicInfo, but unlike onData they leave the stored progress unchanged.
                if (view != null) {
                    view.setFinishProgress(0, basicInfo);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.setFinishProgress(0, basicInfo);
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param basicInfo 简历基础信息
     * @param imgFile   文件
     * @param userId    用户id
     */
    public void uploadHeadPic(ResumeInfoBean basicInfo, File imgFile, int userId) {
        // The parameter of onData shadows the basicInfo argument, so setHeadPic receives the
        // object returned by the upload. Errors are silent.
        model.uploadPhoto(basicInfo, userId, imgFile, new ResultCallback<ResumeInfoBean>() {
            @Override
            public void onData(ResumeInfoBean basicInfo) {
                if (view != null) {
                    view.setHeadPic(basicInfo);
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 导入培训经历
     *
     * @param selectIds 选中的培训经历(json)
     */
    public void importResume(String selectIds) {
        // The JSON string from ResumeImportDialog is passed through unchanged. On success, an
        // event with type 4 is posted through EventBusHelper instead of calling the view. Both
        // error paths show the same toast.
        model.importTrainExperiences(selectIds, new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    EventBusHelper.postEvent(new ResumeTypeItem(4));
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
                ToastHelper.showCenter("导入失败！");
            }

            @Override
            public void onFailure(Throwable e) {
                ToastHelper.showCenter("导入失败！");
            }
        });
    }

    /**
     * Clears the view reference. Callbacks still arrive but skip view calls, although
     * importResume's error paths still show a toast.
     */
    public void detach() {
        view = null;
    }
}
