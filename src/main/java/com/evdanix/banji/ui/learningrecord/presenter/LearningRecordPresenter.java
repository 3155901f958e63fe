/*
 * Loads the learning-record lists and checks whether a record can be opened, passing results to a
 * LearnRecordView. Each list loader hands the view the list, or null when the list is empty. The
 * bbs and tiku loaders first show any cached response read through HttpCacheStore and then ask the
 * RecordDataSource for fresh data, so the view can receive a list twice. The check methods ask the
 * data source about a target and then call the view's matching jump method, with the result or
 * with a failure. Every view call is guarded by a null check, so after detachView later callbacks
 * no longer reach the view.
 */
package com.evdanix.banji.ui.learningrecord.presenter;

import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.entity.CourseVideoBean;
import com.evdanix.banji.entity.TikuRecordBean;
import com.evdanix.banji.ui.learningrecord.remote.RecordDataSource;
import com.evdanix.banji.ui.learningrecord.remote.RecordRemoteDataSource;
import com.evdanix.banji.ui.learningrecord.view.LearnRecordView;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.utils.UploadManager;
import com.evdanix.video.utils.UploadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习记录Presenter
 */

@NBSInstrumented
public class LearningRecordPresenter {

    /**
     * Set by the one-argument constructor and cleared by detachView; while it is null, callbacks
     * drop their results.
     */
    private LearnRecordView view;
    /**
     * Each presenter creates its own remote data source, and every network request in this class
     * goes through it.
     */
    private RecordDataSource model = new RecordRemoteDataSource();

    /**
     * With this constructor the view stays null, so no method here passes results to a view.
     */
    public LearningRecordPresenter(){};

    public LearningRecordPresenter(LearnRecordView view) {
        this.view = view;
    }

    /**
     * Syncs recordings through VideoRecordManager: a non-empty list goes to the view as it is, an
     * empty or null list as null, and any error sets the RELOAD state.
     */
    public void loadVideoRecordings() {
        VideoRecordManager.getInstance().syncRecords(new ResultCallback<List<VideoRecordingBean>>() {
            @Override
            public void onData(List<VideoRecordingBean> data) {
                if (view != null) {
                    if (CommonUtils.isListNotEmpty(data)) {
                        view.setListData(data);
                    } else {
                        view.setListData(null);
                    }
                }
            }

            // A server-side error and a transport failure both show the same state RELOAD.
            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.setStateView(DFragment.RELOAD);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.setStateView(DFragment.RELOAD);
                }
            }
        });
    }

    /**
     * Shows the cached response for this user first, then starts a network request that replaces
     * it when the response arrives.
     */
    public void loadBbsRecords(int userId, int userType) {
        String url = AppEnvironment.getClassBbsBaseUrl() + "duiaBbs/bbsTopic/m-v-t";
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId + "");
        params.put("ut", userType + "");
        // The key is built from the url plus both parameters, so a different userId or userType
        // reads a separate cache entry.
        String key = HttpCacheStore.buildCacheKey(url, params);
        Gson gson = new Gson();
        // With no cache entry this is null, Gson's fromJson returns null for null input, and the
        // cached step is skipped.
        String strResult = HttpCacheStore.getCache(key);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // BbsRecordBean objects inside the BaseModel.
        Type type = new TypeToken<BaseModel<List<BbsRecordBean>>>() {
        }.getType();
        BaseModel<List<BbsRecordBean>> model = gson.fromJson(strResult, type);
        // A cached model whose resInfo is null shows nothing but still falls through to the
        // network request.
        if (model != null && model.getResInfo() != null) {
            List<BbsRecordBean> list = model.getResInfo();
            // Returning here also skips the network request, but only when a cached list exists
            // and the view is already detached.
            if (view == null) {
                return;
            }
            if (CommonUtils.isListNotEmpty(list)) {
                view.setListData(list);
            } else {
                view.setListData(null);
            }
        }
        requestBbsRecords(userId, userType);
    }

    /**
     * The error callbacks are empty, so on failure the view keeps any cached list and gets no
     * state change.
     */
    public void requestBbsRecords(int userId, int userType) {
        model.loadBbsRecords(userId, userType, new ResultCallback<List<BbsRecordBean>>() {
            @Override
            public void onData(List<BbsRecordBean> data) {
                if (view != null) {
                    if (CommonUtils.isListNotEmpty(data)) {
                        view.setListData(data);
                    } else {
                        view.setListData(null);
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Same cache-then-network flow as loadBbsRecords, keyed on userId and studentId, so each
     * student has a separate cache entry.
     */
    public void loadTikuRecords(int userId, int studentId) {
        String url = AppEnvironment.getKetangBaseUrl() + "tiku/tikuRecord";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("studentId", studentId + "");
        String key = HttpCacheStore.buildCacheKey(url, params);
        Gson gson = new Gson();
        String strResult = HttpCacheStore.getCache(key);
        Type type = new TypeToken<BaseModel<List<TikuRecordBean>>>() {
        }.getType();
        BaseModel<List<TikuRecordBean>> model = gson.fromJson(strResult, type);
        if (model != null && model.getResInfo() != null) {
            List<TikuRecordBean> list = model.getResInfo();
            if (view == null) {
                return;
            }
            if (CommonUtils.isListNotEmpty(list)) {
                view.setListData(list);
            } else {
                view.setListData(null);
            }
        }
        requestTikuRecords(userId, studentId);
    }

    /**
     * As in requestBbsRecords, errors are ignored and only a successful response reaches the view.
     */
    public void requestTikuRecords(int userId, int studentId) {
        model.loadTikuRecords(userId, studentId, new ResultCallback<List<TikuRecordBean>>() {
            @Override
            public void onData(List<TikuRecordBean> data) {
                if (view != null) {
                    if (CommonUtils.isListNotEmpty(data)) {
                        view.setListData(data);
                    } else {
                        view.setListData(null);
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Reads the current user's upload records from UploadManager and returns without a network
     * call; the list goes straight to the view.
     */
    public void loadUploadRecords() {
        List<UploadBean> list = UploadManager.getInstance(AppContextHolder.getApplication()).getUploadBeans(LoginUserManager.getInstance().getUserId(), 50);
        if (view != null) {
            if (CommonUtils.isListNotEmpty(list)) {
                view.setListData(list);
            } else {
                view.setListData(null);
            }
        }
    }

    /**
     * Offline, it only reloads the local list, and that path never calls stopRefresh.
     */
    public void refreshUploadRecords() {
        if (!NetworkUtils.isNetworkConnected(AppContextHolder.getApplication())) {
            loadUploadRecords();
            return;
        }
        // Fetches the upload history from the server for the current user before the local list is
        // reread.
        UploadManager.getInstance(AppContextHolder.getApplication()).downloadHistory(LoginUserManager.getInstance().getUserId(), null, new UploadCallback() {
            @Override
            public void onResult(boolean refreshed) {
                if (view != null) {
                    if (refreshed) {
                        // New history reaches the view only through this reload of the local list;
                        // this branch does not call stopRefresh itself.
                        loadUploadRecords();
                    } else {
                        view.stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (view != null) {
                    view.stopRefresh();
                }
            }
        });
    }

    /**
     * Fetches the course video for a live-room record; on success the view gets the video and the
     * recording, on any failure null for both.
     */
    public void checkLivingRoomRecord(int classId, int studentId, int scheduleCourseId, int userId, VideoRecordingBean recording) {
        model.loadCourseVideo(classId, studentId, scheduleCourseId, userId, new ResultCallback<CourseVideoBean>() {
            @Override
            public void onData(CourseVideoBean data) {
                if (view != null) {
                    if (data != null) {
                        // The response does not carry the class, so classId is copied from the
                        // argument before the video goes to the view.
                        data.setClassId(classId);
                        view.jumpToLivingRoRecord(data, recording);
                    } else {
                        view.jumpToLivingRoRecord(null, null);
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
                // State -2 shows the server's stateInfo, or a fixed fallback when it is empty; any
                // other state shows a generic failure toast.
                if (model.getState() == -2) {
                    if (CommonUtils.isStringNotEmpty(model.getStateInfo())) {
                        // These toasts are shown before the view check, so they appear even after
                        // detachView.
                        ToastHelper.showCenter(model.getStateInfo());
                    } else {
                        ToastHelper.showCenter("该内容所在班级已过质保期");
                    }
                } else {
                    ToastHelper.showCenter("获取数据失败");
                }
                if (view != null) {
                    view.jumpToLivingRoRecord(null, null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastHelper.showCenter("获取数据失败");
                if (view != null) {
                    view.jumpToLivingRoRecord(null, null);
                }
            }
        });
    }

    /**
     * The class counts as valid only when the response is exactly "1". For example "0", an empty
     * string or null shows a toast and calls jumpToWork(false, record). The record is passed in
     * both outcomes.
     */
    public void checkClassAndJumpToWork(int studentId, int classId, int userId, TikuRecordBean record) {
        model.validateClass(studentId, classId, userId, new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                if (view != null) {
                    if (CommonUtils.isStringNotEmpty(data) && data.equals("1")) {
                        view.jumpToWork(true, record);
                    } else {
                        ToastHelper.showCenter("班级无效");
                        view.jumpToWork(false, record);
                    }
                }
            }

            // Server errors and transport failures call jumpToWork(false, record) with no toast,
            // unlike an invalid-class response.
            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.jumpToWork(false, record);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.jumpToWork(false, record);
                }
            }
        });
    }

    /**
     * Any successful response grants access, whatever its payload. Denials pass null instead of
     * the upload.
     */
    public void checkVideoPermission(int courseId, int skuId, int userId, UploadBean upload) {
        model.loadCourseState(courseId, userId, new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    view.jumpToVideo(true, upload);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    // The server's message is shown only when the state is -2 and the message is
                    // non-empty; every other error shows a generic no-permission toast.
                    if (model.getState() == -2 && CommonUtils.isStringNotEmpty(model.getStateInfo())) {
                        ToastHelper.showCenter(model.getStateInfo());
                    } else {
                        ToastHelper.showCenter("没有观看权限");
                    }
                    view.jumpToVideo(false, null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure denies access without any toast.
                if (view != null) {
                    view.jumpToVideo(false, null);
                }
            }
        });
    }

    /**
     * Call this when the view is going away; requests still in flight then drop their results
     * instead of touching it.
     */
    public void detachView() {
        view = null;
    }
}
