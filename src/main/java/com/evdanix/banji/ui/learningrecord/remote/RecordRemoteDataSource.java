/*
 * Implements each record request with the same pattern: build a ClassService from
 * MultiServiceFactory, call one endpoint, apply IoMainTransformer and subscribe a ModelObserver.
 * The observer maps three outcomes onto the callback: data passed to onSuccess goes to onData, a
 * BaseModel passed to onException goes to onModel, and a Throwable goes to onFailure. The class
 * holds no fields, so every call builds its own service and subscription. The callback must be
 * non-null because every path calls it.
 */
package com.evdanix.banji.ui.learningrecord.remote;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.entity.CourseVideoBean;
import com.evdanix.banji.entity.TikuRecordBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecordRemoteDataSource implements RecordDataSource {

    /**
     * 提问
     *
     * @param resultCallback
     */
    @Override
    public void loadBbsRecords(int userId, int userType, final ResultCallback resultCallback) {
        // Topic records come from the service made by createClassBbsService; every other method
        // here uses createKetangService.
        ClassService userService = MultiServiceFactory.createClassBbsService(ClassService.class);
        userService.getBbsTopics(userId, userType)
                .compose(IoMainTransformer.<List<BbsRecordBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<BbsRecordBean>>() {
                    @Override
                    protected void onSuccess(List<BbsRecordBean> data) {
                        // The list is passed on unchanged through handleBbsRecords; the callback
                        // is a raw ResultCallback, so no element type is checked on the way.
                        handleBbsRecords(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleBbsRecords(List<BbsRecordBean> data) {
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // super is called before forwarding, so the base observer's handling runs
                        // before the caller's onModel.
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwables from the stream arrive here and reach the caller as
                        // onFailure, after the base observer's onError has run.
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 题库记录
     *
     * @param resultCallback
     */
    @Override
    public void loadTikuRecords(int userId, int studentId, final ResultCallback resultCallback) {
        ClassService userService = MultiServiceFactory.createKetangService(ClassService.class);
        // The request is keyed by userId and studentId, and the response is a list of
        // TikuRecordBean passed on unchanged.
        userService.getTikuRecords(userId, studentId)
                .compose(IoMainTransformer.<List<TikuRecordBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<TikuRecordBean>>() {
                    @Override
                    protected void onSuccess(List<TikuRecordBean> data) {
                        handleTikuRecords(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleTikuRecords(List<TikuRecordBean> data) {
                        // This has the same single hop as handleBbsRecords; no filtering or
                        // sorting happens before the adapter receives the list.
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 课程录播
     *
     * @param resultCallback
     */
    @Override
    public void loadCourseVideo(int classId, int studentId, int scheduleCourseId, int userId, final ResultCallback resultCallback) {
        ClassService userService = MultiServiceFactory.createKetangService(ClassService.class);
        // Unlike the list requests, this one delivers a single CourseVideoBean for the given
        // class, student, schedule course and user.
        userService.getScheduleCourse(classId, studentId, scheduleCourseId, userId)
                .compose(IoMainTransformer.<CourseVideoBean>ioMainTransformer())
                .subscribe(new ModelObserver<CourseVideoBean>() {
                    @Override
                    protected void onSuccess(CourseVideoBean data) {
                        handleCourseVideo(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleCourseVideo(CourseVideoBean data) {
                        // The bean goes to the raw callback as is, so the receiver must cast it to
                        // CourseVideoBean itself.
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 学生验证
     *
     * @param resultCallback
     */
    @Override
    public void validateClass(int studentId, int classId, int userId, final ResultCallback<String> resultCallback) {
        ClassService userService = MultiServiceFactory.createKetangService(ClassService.class);
        // The result is a plain String passed unparsed to the typed ResultCallback<String>; the
        // caller decides what it means.
        userService.validateClass(studentId, classId, userId)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleValidation(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleValidation(String data) {
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A BaseModel reaching onException is handed back whole, so the caller can
                        // read its fields itself.
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 获取课程状态
     *
     * @param resultCallback
     */
    @Override
    public void loadCourseState(int courseId, int userId, final ResultCallback resultCallback) {
        ClassService userService = MultiServiceFactory.createKetangService(ClassService.class);
        // This also transforms as String, but its callback is raw, so the caller receives the
        // string without a compile-time type.
        userService.getCourseState(courseId,userId)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleCourseState(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleCourseState(String data) {
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures take the same route as in the other four methods, so one
                        // callback shape serves every request.
                        resultCallback.onFailure(e);
                    }
                });
    }
}
