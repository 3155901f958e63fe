/*
 * Presenter behind the class home page: each load method starts an asynchronous request through
 * ClassHomeApi, ScheduleDataSource, MockExamModel or ClassRequests and hands the result to
 * ClassHomepageView from the callback. Callbacks first check that the view is still set, because
 * release() clears it. checkResumeStatus leads into loadStudentService, which chains into
 * loadServiceStatus so that the view receives the service list and its status together.
 * showServiceDialogs stores the last status shown per order in AppPreferences, so a change of
 * state pops its dialog once. The handle methods decide what a tap on drop-out, rebuild or class
 * change does.
 */
package com.evdanix.banji.ui.classhomepage.presenter;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.banji.entity.MockExamBean;
import com.evdanix.banji.entity.NoticeBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.ui.classhomepage.model.ClassHomeApi;
import com.evdanix.banji.ui.classhomepage.model.ClassHomeApiImpl;
import com.evdanix.banji.ui.classhomepage.item.ClassMockExamHelper;
import com.evdanix.banji.ui.classhomepage.view.ClassHomepageView;
import com.evdanix.banji.ui.mockexam.model.MockExamModel;
import com.evdanix.banji.ui.schedule.model.ScheduleDataSource;
import com.evdanix.banji.ui.schedule.model.ScheduleModelImpl;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.dialog.RebuildCourseDialog;
import duia.duiaapp.core.event.PayRebuildEvent;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter holds no state besides its view and its three data sources; results are not cached
 * here but pushed to the view or to the local database.
 */
public class ClassHomePresenter {
    /**
     * Set by the constructor and cleared by release(); most callbacks test it for null so a
     * response that arrives after the page is gone does not touch the view.
     */
    private ClassHomepageView view;
    private ScheduleDataSource scheduleModel;
    private ClassHomeApi model;
    private MockExamModel mockExamModel;

    /**
     * Each presenter builds its own model instances, so nothing here is shared between two
     * presenters.
     */
    public ClassHomePresenter(ClassHomepageView view) {
        this.view = view;
        model = new ClassHomeApiImpl();
        scheduleModel = new ScheduleModelImpl();
        mockExamModel = new MockExamModel();
    }

    /**
     * 加载服务事项
     * @param studentId
     * @param classId
     * @param classStudentId
     */
    public void loadStudentService(final int studentId, final int classId, final long classStudentId) {
        // onModel and onFailure do nothing, so if this request fails the view gets no service data
        // and no status call is made.
        model.getStudentService(studentId, classId, classStudentId, new ResultCallback<StudentServiceBean>() {
            @Override
            public void onData(StudentServiceBean bean) {
                // The service bean is carried into the status request so both reach the view in a
                // single setClassServiceStatus call.
                loadServiceStatus(studentId,classId,bean);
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
     * 加载服务状态
     * @param studentId
     * @param classId
     * @param bean
     */
    public void loadServiceStatus(int studentId, final int classId, final StudentServiceBean bean) {
        // Silent on error: the view keeps whatever service status it had before.
        model.getStudentServiceStatus(studentId, classId, new ResultCallback<StudentServiceStatusBean>() {
            @Override
            public void onData(StudentServiceStatusBean statusBean) {
                if (view!=null){
                    view.setClassServiceStatus(statusBean,bean);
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

    //加载班级首页顶部图片
    public void loadTopPic(int skuId){
        // The callback is untyped, so the payload is cast to String inside onData.
        model.getClassTopPic(skuId, new ResultCallback() {
            @Override
            public void onData(Object data) {
                String url = (String) data;
                // An empty URL or the literal "NO_DATA" marker leaves the current top picture in
                // place instead of loading nothing.
                if (CommonUtils.isStringNotEmpty(url) && !url.equals("NO_DATA")){
                    if (view!=null){
                        view.setTopPic(url);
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
     * 加载我的班级信息
     *
     * @param userId
     * @param studentId
     * @param classId
     */
    public List<MyClassBean> loadMyClasses(int userId, int studentId, int classId) {
        // Returns whatever getMyClasses returns; the class data itself arrives later through the
        // callback.
        return model.getMyClasses(userId, studentId, classId, new ResultCallback<List<MyClassBean>>() {
            @Override
            public void onData(List<MyClassBean> list) {
                if (view != null || CommonUtils.isListNotEmpty(list)) {
                    if (list != null && list.size() > 0) {
                        List<VipClassEntity> entityList = new ArrayList<>();
                        for (MyClassBean bean : list) {
                            entityList.add(new VipClassEntity(bean));
                        }
                        // deleteAll before insertOrReplaceInTx makes the VipClassEntity table
                        // mirror the latest list exactly, so classes missing from the response no
                        // longer stay cached.
                        VipClassEntityDao vipClassEntityDao = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao();
                        vipClassEntityDao.deleteAll();
                        vipClassEntityDao.insertOrReplaceInTx(entityList);

                        if (view != null) {
                            // Only the first class goes to the view; for example a list of three
                            // classes stores three rows but shows entry 0.
                            view.setMyClassBeanData(entityList.get(0));
                        }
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
     * 获取学习进度数据
     */
    public void loadStudyProgress(int classId, int studentId) {
        // The untyped callback payload is cast to StudyProgressBean before it is given to the
        // view.
        scheduleModel.getStudyProgress(classId, studentId, new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (view!=null){
                    StudyProgressBean bean = (StudyProgressBean) data;
                    view.setStudyProgress(bean);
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
     * 获取公告数据
     * @param classId
     */
    public void loadClassBbsInfo(int classId, int userId, int userType) {
        // Unlike most loaders, onModel and onFailure pass null to setClassbbsInfo so the view can
        // clear or hide the bulletin section.
        model.getClassbbsInfo(classId, userId, userType, new ResultCallback<ClassbbsInfoBean>() {
            @Override
            public void onData(ClassbbsInfoBean bean) {
                if (view != null) {
                    view.setClassbbsInfo(bean);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.setClassbbsInfo(null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.setClassbbsInfo(null);
                }
            }
        });
    }

    public void loadNotice(int skuId, int classTypeId, int classId, int userId, long mid){
        // In each of the three callbacks, with the view still set, exactly one of
        // showNewNoticeDialog or isNeedSynchronizationResume runs, so the page moves on to the
        // resume check whenever there is no notice to show.
        model.getNotice(skuId, classTypeId, classId, userId, new ResultCallback<NoticeBean>() {
            @Override
            public void onData(NoticeBean noticeBean) {
                if (view!=null){
                    if (noticeBean != null){
                        view.showNewNoticeDialog(noticeBean);
                    }else {
                        view.isNeedSynchronizationResume();
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view!=null){
                    view.isNeedSynchronizationResume();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view!=null){
                    view.isNeedSynchronizationResume();
                }
            }
        });
    }
    /**
     * 改状态
     *
     * @param userId
     * @param classId
     */
    public void markNoticeRead(int userId, int noticeId, int classId) {
        // The constant 1 is passed as the second argument on every call; the response is ignored
        // in all three callbacks.
        model.markNoticeRead(userId, 1, noticeId, classId, new ResultCallback<String>() {
            @Override
            public void onData(String s) {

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
     * 返回聊天按钮各种状态
     *
     * @param classStudentId
     */
    public String loadChatState(long classStudentId) {
        // Only the exact string "1" enables chat; any other value, an empty or null string, a
        // model error or a failure all end in setChatState(false). For example "0" disables it.
        model.getClassTeamState(classStudentId, new ResultCallback<String>() {
            @Override
            public void onData(String s) {
                if (view != null) {
                    if (!CommonUtils.isStringNotEmpty(s)) {
                        view.setChatState(false);
                    }
                    if ("1".equals(s)) {
                        view.setChatState(true);
                    } else {
                        view.setChatState(false);
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.setChatState(false);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.setChatState(false);
                }
            }
        });
        // Always returns null; the chat state is delivered to the view through setChatState
        // instead.
        return null;
    }

    /**
     * 获取模考
     *
     * @param classId
     * @param userId
     * @param skuId
     */
    public void loadMockExam(int classId, int userId, int skuId) {
        // onModel and onFailure do nothing, so on error the view keeps its previous mock exam
        // card.
        mockExamModel.fetchMockExam(classId, userId, skuId, new ResultCallback<MockExamBean>() {
            @Override
            public void onData(MockExamBean bean) {
                //是否有历史模考
                boolean isHaveHistoryMockExam = false;
                ClassMockExamsBean currentExam = null;
                // With an empty or missing exam list currentExam stays null and the history flag
                // stays false. With three exams the helper picks the current one and the flag
                // becomes true; with exactly one exam the flag stays false.
                if (CommonUtils.isListNotEmpty(bean.getClassMockExams())) {
                    currentExam = ClassMockExamHelper.findCurrentExam(bean.getClassMockExams());
                    if (bean.getClassMockExams().size() > 1) {
                        isHaveHistoryMockExam = true;
                    }
                }
                if (view != null) {
                    view.setMockExam(currentExam, isHaveHistoryMockExam);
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
     * 弹窗
     *
     * @param statusBean
     * @param mFragmentManager
     */
    public void showServiceDialogs(final StudentServiceStatusBean statusBean, FragmentManager mFragmentManager) {
        // These order ids key the stored statuses, so a new order for the same service starts with
        // no stored value and its dialog can show again.
        final int changeOrderId = statusBean.getClassStudentChangeId();//转班
        final int dropOutOrderId = statusBean.getClassDropOutId();//退学
        final int renovateOrederId = statusBean.getClassRebuildId();//重修
        // A dialog shows only when the stored status for this order differs, and the new status is
        // stored before showing. Example: status 1 with stored 0 stores 1 and shows; the next call
        // sees 1 and skips; a later status 3 differs from 1 and shows the reapply dialog.
        if (statusBean.getClassStudentChangeStatus() == 1 && AppPreferences.getBanjiChangeStatus(changeOrderId) != 1) {
            AppPreferences.setBanjiChangeStatus(changeOrderId, 1);
            // This dialog only has the acknowledge action with empty content and no click
            // listener, so tapping it just closes it.
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_know))
                    .setContentTv("")
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_classchange_commit))
                    .show(mFragmentManager, null);
        } else if (statusBean.getClassStudentChangeStatus() == 3 && AppPreferences.getBanjiChangeStatus(changeOrderId) != 3) {
            AppPreferences.setBanjiChangeStatus(changeOrderId, 3);
            // The content text comes from getClassStudentChangeView, and the reapply action sends
            // the user to the transfer screen.
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_reapply))
                    .setContentTv(statusBean.getClassStudentChangeView())
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_classchange_notpass))
                    .setOnClick(new RebuildCourseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The enter and exit calls bracket the click for event tracing; keep
                            // them paired around any new code in the handler.
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // ClassHomePresenter.this is needed because the click parameter named
                            // view hides the presenter's view field.
                            ClassHomePresenter.this.view.toTransfer();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .show(mFragmentManager, null);
        }
        // The drop-out checks are a separate if chain from the class change checks, so one call
        // can show a dialog for each of the three services.
        if (statusBean.getClassDropOutStatus() == 1 && AppPreferences.getBanjiDropOutStatus(dropOutOrderId) != 1) {
            AppPreferences.setBanjiDropOutStatus(dropOutOrderId, 1);
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_know))
                    .setContentTv("")
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_dropout_commit))
                    .show(mFragmentManager, null);
        } else if (statusBean.getClassDropOutStatus() == 3 && AppPreferences.getBanjiDropOutStatus(dropOutOrderId) != 3) {

            // Status 3 is stored before the dialog opens, so dismissing it without tapping will
            // not bring it back on the next refresh.
            AppPreferences.setBanjiDropOutStatus(dropOutOrderId, 3);
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_reapply))
                    .setContentTv(statusBean.getClassDropOutView())
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_dropout_notpass))
                    .setOnClick(new RebuildCourseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            ClassHomePresenter.this.view.toDropOut();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .show(mFragmentManager, null);
        }
        // The rebuild chain has a third branch for status 4, whose content names the new class
        // number and whose action leads to payment.
        if (statusBean.getClassRebuildStatus() == 1 && AppPreferences.getBanjiRebuildStatus(renovateOrederId) != 1) {
            AppPreferences.setBanjiRebuildStatus(renovateOrederId, 1);
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_know))
                    .setContentTv("")
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_rebuild_commit))
                    .show(mFragmentManager, null);
        } else if (statusBean.getClassRebuildStatus() == 3 && AppPreferences.getBanjiRebuildStatus(renovateOrederId) != 3) {
            AppPreferences.setBanjiRebuildStatus(renovateOrederId, 3);
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_reapply))
                    .setContentTv(statusBean.getClassRebuildView())
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_rebuild_notpass))
                    .setOnClick(new RebuildCourseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            ClassHomePresenter.this.view.toRenovate();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .show(mFragmentManager, null);
        } else if (statusBean.getClassRebuildStatus() == 4 && AppPreferences.getBanjiRebuildStatus(renovateOrederId) != 4) {
            // Status 4 is stored like the others, so this payment prompt shows once per rebuild
            // order here; handleRebuild shows it again on demand without checking the stored
            // value.
            AppPreferences.setBanjiRebuildStatus(renovateOrederId, 4);
            RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionTv(CommonUtils.getString(R.string.vipclass_pay))
                    .setContentTv("支付成功后即可加入" + statusBean.getNewClassNo() + "班级中学习")
                    .setTitleTv(CommonUtils.getString(R.string.vipclass_rebuild_pass))//重修审核通过
                    .setOnClick(new RebuildCourseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // Opens payment with the rebuild order id, then posts PayRebuildEvent
                            // on the event bus for any subscriber.
                            ClassHomePresenter.this.view.toPayRebuild(statusBean.getClassRebuildOrderId());
                            EventBusHelper.postEvent(new PayRebuildEvent());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    })
                    .show(mFragmentManager, null);
        }

    }

    /**
     *退学判断
     * @param serviceBean
     * @param statusBean
     */
    public void handleDropOut(StudentServiceBean serviceBean, StudentServiceStatusBean statusBean) {
        // When either bean is missing the tap only gets the generic drop-out-not-open toast.
        if (serviceBean != null && statusBean != null) {
            if (serviceBean != null && statusBean != null) {
                int dropOutStatus = statusBean.getClassDropOutStatus();
                // Decision table: drop-out flag 0 shows the server reason or the default not-open
                // text; otherwise status 0 or 3 opens the drop-out screen; status 1 shows the
                // reason; any other status does nothing.
                if (serviceBean.getDropout() == 0 || dropOutStatus == 0 || dropOutStatus == 3) {
                    //是否开放
                    if (serviceBean.getDropout() == 0) {
                        if (CommonUtils.isStringNotEmpty(serviceBean.getDropoutReason())) {
                            ToastHelper.showCenter(serviceBean.getDropoutReason());
                        } else {
                            ToastHelper.showShortResource(R.string.vipclass_not_open);
                        }
                    } else {
                        // Reached only when drop-out is open and the status is 0 or 3, so the user
                        // can start or resubmit a request.
                        view.toDropOut();
                    }

                } else if (dropOutStatus == 1) {
                    // Status 1 displays the drop-out reason text instead of opening the screen.
                    ToastHelper.showCenter(serviceBean.getDropoutReason());
                }
            }
        } else {
            ToastHelper.showCenter(CommonUtils.getString(R.string.vipclass_dropout_not_open));
        }
    }

    /**
     * 重修判断
     * @param serviceBean
     * @param statusBean
     */
    public void handleRebuild(StudentServiceBean serviceBean, final StudentServiceStatusBean statusBean, FragmentManager manager) {
        // Same structure as handleDropOut, with an extra branch for rebuild status 4 that offers
        // payment.
        if (serviceBean != null && statusBean != null) {
            if (serviceBean != null && statusBean != null) {
                int rebuildStatus = statusBean.getClassRebuildStatus();
                // Example: rebuild flag 1 with status 3 skips the reason toast and opens the
                // rebuild screen, while flag 0 shows a toast whatever the status is.
                if (serviceBean.getRebuild() == 0 || rebuildStatus == 0 || rebuildStatus == 3) {
                    //是否开放
                    if (serviceBean.getRebuild() == 0) {
                        if (CommonUtils.isStringNotEmpty(serviceBean.getRebuildReason())) {
                            ToastHelper.showCenter(serviceBean.getRebuildReason());
                        } else {
                            ToastHelper.showShortResource(R.string.vipclass_not_open);
                        }
                    } else {
                        view.toRenovate();
                    }

                } else if (statusBean.getClassRebuildStatus() == 1) {
                    ToastHelper.showCenter(serviceBean.getRebuildReason());
                } else if (statusBean.getClassRebuildStatus() == 4) {
                    // Unlike showServiceDialogs, this branch ignores the stored status, so the
                    // payment dialog opens on every tap while the status is 4.
                    EventTracker.trackRebuildSuccess();
                    //重修支付中
                    RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
                            .setActionTv(CommonUtils.getString(R.string.vipclass_pay))
                            .setContentTv("支付后即可加入"+statusBean.getNewClassNo()+"班级中学习。")
                            .setTitleTv(CommonUtils.getString(R.string.vipclass_rebuild_pass))//重修审核通过
                            .setOnClick(new RebuildCourseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTraceEngine.onClickEventEnter(view, this);
                                    // The payment-click tracking event is sent before navigating
                                    // to payment and posting PayRebuildEvent.
                                    EventTracker.trackRebuildSuccessDialogPay();
                                    ClassHomePresenter.this.view.toPayRebuild(statusBean.getClassRebuildOrderId());
                                    EventBusHelper.postEvent(new PayRebuildEvent());
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            })
                            .show(manager, null);
                }
            }
        } else {
            ToastHelper.showCenter(CommonUtils.getString(R.string.vipclass_rebuild_not_open));
        }
    }

    /**
     * 转班判断
     * @param serviceBean
     * @param statusBean
     */
    public void handleChange(StudentServiceBean serviceBean, StudentServiceStatusBean statusBean) {
        // Same structure as handleDropOut, using the change flag, change status and change reason;
        // status 1 shows the reason.
        if (serviceBean != null && statusBean != null) {
            if (serviceBean != null && statusBean != null) {
                int changeStatus = statusBean.getClassStudentChangeStatus();
                if (serviceBean.getChange() == 0 || changeStatus == 0 || changeStatus == 3) {
                    //是否开放
                    if (serviceBean.getChange() == 0) {
                        if (CommonUtils.isStringNotEmpty(serviceBean.getChangeReason())) {
                            ToastHelper.showCenter(serviceBean.getChangeReason());
                        } else {
                            ToastHelper.showShortResource(R.string.vipclass_not_open);
                        }
                    } else {
                        view.toTransfer();
                    }
                } else if (changeStatus == 1) {
                    ToastHelper.showCenter(serviceBean.getChangeReason());
                }
            }
        } else {
            ToastHelper.showCenter(CommonUtils.getString(R.string.vipclass_classchange_not_open));
        }
    }

    /**
     * 检查简历是否可以导入
     */
    public void checkResumeStatus(int userId, final int classId, final long classStudentId) {
        // Only the onData path records the class as synchronized; after onModel or onFailure
        // nothing is stored, so a later call can check again.
        model.canImportResume(userId, classId, new ResultCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                if (view != null) {
                    // The class is marked before branching, so it is recorded whether or not the
                    // import dialog is then shown.
                    AppPreferences.setBanjiClassSynchResume(AppContextHolder.getApplication(),classId);
                    if (data){
                        view.showResumeDialog();
                    }else {
                        // When no import is offered, or the check fails, the page loads service
                        // data for the logged-in student and builds the course service module, so
                        // the service section still appears.
                        loadStudentService(LoginUserManager.getInstance().getStudentId(), classId, classStudentId);
                        view.initCourseServiceModule();
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    loadStudentService(LoginUserManager.getInstance().getStudentId(), classId, classStudentId);
                    view.initCourseServiceModule();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    loadStudentService(LoginUserManager.getInstance().getStudentId(), classId, classStudentId);
                    view.initCourseServiceModule();
                }
            }
        });
    }

    /**
     * 简历导入
     * @param bean
     */
    public void importResumeExperience(ResumeTrainExperienceBean bean){
        // Goes through the static ClassRequests call instead of the presenter's model; the outcome
        // is shown only as a toast, and only while the view is attached.
        ClassRequests.saveTrainExperience(bean, new ResultCallback() {
            @Override
            public void onData(Object o) {
                if (view!=null){
                    ToastHelper.showCenter("导入成功！");
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view!=null){
                    ToastHelper.showCenter("导入失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view!=null){
                    ToastHelper.showCenter("导入失败！");
                }
            }
        });
    }

    /**
     * Call when the page is torn down; callbacks that test the view then skip their view updates.
     */
    public void release(){
        view = null;
    }
}
