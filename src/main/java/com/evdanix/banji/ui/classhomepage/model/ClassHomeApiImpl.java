/*
 * Implements ClassHomeApi over ClassService endpoints built by MultiServiceFactory. Each method
 * builds a fresh service, gets an Observable of BaseModel, composes it with IoMainTransformer and
 * subscribes an anonymous ModelObserver that forwards to the caller's ResultCallback. A payload
 * goes to onData, a thrown error to onFailure, and a BaseModel passed to onException goes to
 * onModel. Methods declared to return a value return null right after subscribing, so results only
 * arrive through the callback.
 */
package com.evdanix.banji.ui.classhomepage.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.banji.entity.NoticeBean;

import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 班级主页相关api，统一处理数据。
 */

public class ClassHomeApiImpl implements ClassHomeApi {

    /**
     * Returns null at once. The StudentServiceBean reaches the caller only through
     * callback.onData.
     */
    @Override
    public StudentServiceBean getStudentService(int studentId, int classId, long classStudentId, ResultCallback callback) {
        // Built with the secondary factory, like the other student-service calls here. The notice
        // and bbs calls use the quaternary factory and canImportResume the decimal one, so moving
        // a call between them changes which factory builds its client.
        ClassService studentService = MultiServiceFactory.createKetangService(ClassService.class);
        // ClassService takes classId before studentId, the reverse of this method's parameter order.
        // Keep the swap when editing either signature.
        Observable<BaseModel<StudentServiceBean>> observable = studentService.getStudentService(classId, studentId, classStudentId);
        observable.compose(IoMainTransformer.<StudentServiceBean>ioMainTransformer()).subscribe(new ModelObserver<StudentServiceBean>() {
            @Override
            protected void onSuccess(StudentServiceBean data) {
                // onSuccess hands the payload to deliver, the single place that calls
                // callback.onData. Every observer in this class repeats this shape.
                this.deliver(data);
            }

            protected void deliver(StudentServiceBean data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                // super runs first, so ModelObserver's own error handling happens before the
                // caller hears of it through onFailure.
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                // ModelObserver calls this instead of onSuccess for such a model. The whole
                // BaseModel is passed on so the caller can inspect it in place of a payload.
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
        });

        return null;
    }

    /**
     * Same callback contract as getStudentService: the return value is null and the status bean
     * arrives in onData.
     */
    @Override
    public StudentServiceStatusBean getStudentServiceStatus(int studentId, int classId, ResultCallback callback) {
        ClassService studentService = MultiServiceFactory.createKetangService(ClassService.class);
        // Same argument swap as getStudentService: classId first, then studentId.
        Observable<BaseModel<StudentServiceStatusBean>> observable = studentService.getStudentServiceStatus(classId, studentId);
        observable.compose(IoMainTransformer.<StudentServiceStatusBean>ioMainTransformer()).subscribe(new ModelObserver<StudentServiceStatusBean>() {
            @Override
            protected void onSuccess(StudentServiceStatusBean data) {
                this.deliver(data);
            }

            protected void deliver(StudentServiceStatusBean data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
        });
        return null;
    }

    /**
     * Looks up by skuId alone. The declared String return is null, and the picture string comes
     * through onData.
     */
    @Override
    public String getClassTopPic(int skuId, ResultCallback callback) {
        ClassService studentService = MultiServiceFactory.createKetangService(ClassService.class);
        Observable<BaseModel<String>> observable = studentService.getClassTopPicBySkuId(skuId);
        observable.compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                this.deliver(data);
            }

            protected void deliver(String data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
        });
        return null;
    }

    /**
     * The class list arrives in onData as a List of MyClassBean, and the method itself returns
     * null.
     */
    @Override
    public List<MyClassBean> getMyClasses(int userId, int studentId, int classId, ResultCallback callback) {
        ClassService studentService = MultiServiceFactory.createKetangService(ClassService.class);
        // userId, studentId and classId are passed through unchanged.
        Observable<BaseModel<List<MyClassBean>>> observable = studentService.getMyClasses(userId, studentId, classId);
        observable.compose(IoMainTransformer.<List<MyClassBean>>ioMainTransformer()).subscribe(new ModelObserver<List<MyClassBean>>() {
            @Override
            protected void onSuccess(List<MyClassBean> data) {
                this.deliver(data);
            }

            protected void deliver(List<MyClassBean> data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
        });
        return null;
    }

    /**
     * Takes only classStudentId and calls getClassYxteamState. The String result goes to onData,
     * and the return value is null.
     */
    @Override
    public String getClassTeamState(long classStudentId, ResultCallback callback) {
        ClassService studentService = MultiServiceFactory.createKetangService(ClassService.class);
        Observable<BaseModel<String>> observable = studentService.getClassYxteamState(classStudentId);
        observable.compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                this.deliver(data);
            }

            protected void deliver(String data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
        });
        return null;
    }

    /**
     * Builds its service with createClassBbsService. classId, userId and userType go to
     * getClassBbs in that order, and userType decides nothing here.
     */
    @Override
    public void getClassbbsInfo(int classId, int userId, final int userType, final ResultCallback callback) {
        ClassService service = MultiServiceFactory.createClassBbsService(ClassService.class);
        Observable<BaseModel<ClassbbsInfoBean>> observable = service.getClassBbs(classId, userId, userType);

        observable.compose(IoMainTransformer.<ClassbbsInfoBean>ioMainTransformer()).subscribe(new ModelObserver<ClassbbsInfoBean>() {
            @Override
            protected void onSuccess(ClassbbsInfoBean data) {
                deliver(data);
            }

            protected void deliver(ClassbbsInfoBean data) {
                callback.onData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }

            // Only calls super, so subscription handling stays as ModelObserver defines it.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Void method, so the NoticeBean arrives only in onData. onException and onError are declared
     * in the reverse order from the methods above, which changes nothing because each forwards to
     * its own callback method.
     */
    @Override
    public void getNotice(int skuId, int classTypeId, int classId, int userId, ResultCallback callback) {
        ClassService service = MultiServiceFactory.createClassBbsService(ClassService.class);
        Observable<BaseModel<NoticeBean>> observable = service.getBbsNotice(skuId, classTypeId, classId, userId);
        observable.compose(IoMainTransformer.<NoticeBean>ioMainTransformer()).subscribe(new ModelObserver<NoticeBean>() {
            @Override
            protected void onSuccess(NoticeBean data) {
                deliver(data);
            }

            protected void deliver(NoticeBean data) {
                callback.onData(data);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }

    /**
     * userId, action, noticeId and classId pass through in this signature's order. The server's
     * String reply goes to onData.
     */
    @Override
    public void markNoticeRead(int userId, int action, int noticeId, int classId, ResultCallback callback) {
        ClassService service = MultiServiceFactory.createClassBbsService(ClassService.class);
        Observable<BaseModel<String>> observable = service.markNoticeRead(userId, action, noticeId, classId);
        observable.compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                deliver(data);
            }

            protected void deliver(String data) {
                callback.onData(data);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }

    /**
     * findResumeTrainExperience's Boolean goes to a ResultCallback typed as Boolean, the only
     * typed callback in this class, so callers receive it without a cast.
     */
    @Override
    public void canImportResume(int userId, int classId, final ResultCallback<Boolean> callback) {
        ClassService service = MultiServiceFactory.createKetangApiService(ClassService.class);
        Observable<BaseModel<Boolean>> observable = service.findResumeTrainExperience(userId, classId);
        observable.compose(IoMainTransformer.<Boolean>ioMainTransformer()).subscribe(new ModelObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                deliver(data);
            }

            protected void deliver(Boolean data) {
                callback.onData(data);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                // As in the other observers, ModelObserver's handling runs before onFailure
                // reaches the caller.
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }
}
