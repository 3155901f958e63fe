/*
 * Shows one tab of a learning record, picked by the index argument: 0 video recordings, 1 uploaded
 * videos, 2 question-bank records and 3 forum posts. initDataBeforeView reads the index and builds
 * the presenter before any view work; onResume then asks the presenter for the matching list,
 * which comes back through setListData and fills a fresh adapter. Clicks on rows arrive as
 * EventBus TaggedValue events. onItemClick either opens a screen directly or shows progressDialog
 * and asks the presenter to check access first. The presenter's answer returns through
 * jumpToLivingRoRecord, jumpToVideo or jumpToWork, and each of these dismisses the dialog before
 * it opens a player, the question bank or a post.
 */
package com.evdanix.banji.ui.learningrecord.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.banji.R;
import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.entity.CourseVideoBean;
import com.evdanix.banji.entity.TikuRecordBean;
import com.evdanix.banji.ui.learningrecord.adapter.LearnRecordListAdapter;
import com.evdanix.banji.ui.learningrecord.bean.TaggedValue;
import com.evdanix.banji.ui.learningrecord.presenter.LearningRecordPresenter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.NavigationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习记录
 */
@NBSInstrumented
public class LearnRecordFragment extends DFragment implements LearnRecordView {

    private RecyclerView rv_learning_record;
    private LearningRecordPresenter learnRecordPresenter;
    /**
     * Tab selector for both loading and clicks: 0 to 3 each pick a source in getListData and a
     * branch in onItemClick; any other value loads nothing and ignores every click.
     */
    private int index;
    /**
     * Argument key read in initDataBeforeView; a Bundle without it gives getInt's default of 0,
     * the video recording tab.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";
    private SmartRefreshLayout smartrl;

    /**
     * Rebuilt on every getListData call, shown in onItemClick before a presenter check, and
     * dismissed in the jump callbacks that answer that check.
     */
    ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        // Only reports click enter and exit to the NBS tracing engine; no view of this fragment
        // acts on it here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_learning_record;
    }

    @Override
    public void initDataBeforeView() {
        // Must run before findView and initView so that index and the presenter exist when the
        // first load or click happens.
        index = getArguments().getInt(INTENT_INT_INDEX);
        learnRecordPresenter = new LearningRecordPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rv_learning_record = (RecyclerView) FBIF(R.id.rv_learning_record);
        // The layout manager is set once here; setListData later swaps only the adapter.
        rv_learning_record.setLayoutManager(new LinearLayoutManager(activity));
        smartrl = (SmartRefreshLayout) FBIF(R.id.smartrl);
        // The state view in loading_layout shows EMPTY from setListData, and its retry leads back
        // to RequestInterfaceAgain.
        initStateView(R.id.loading_layout);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        smartrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reload only with a network connection; without one, the toast is shown and the
                // spinner is stopped right away, since no presenter callback will come to end it.
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) {
                    getListData();
                } else {
                    ToastHelper.showCenterMessage("请检查网络");
                    stopRefresh();
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void setListData(final Object dataList) {
        // The adapter and state view are touched only on the UI thread, whatever thread the
        // presenter answers on. Null data shows state view EMPTY instead of a list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
                if (dataList != null) {
                    // A new adapter is built on every load, and it is given the index so it can
                    // lay out this tab's row type from the untyped dataList.
                    rv_learning_record.setAdapter(new LearnRecordListAdapter(dataList, index));
                } else {
                    setStateView(EMPTY);
                }
            }
        });

    }

    @Override
    public void stopRefresh() {
        // smartrl is set only in findView, so a call that comes before the view exists must not
        // touch it.
        if (smartrl != null) {
            smartrl.finishRefresh();
        }
    }

    @Override
    public void jumpToVideo(boolean isSuccess, UploadBean record) {
        // Closes the dialog shown for tab 1 in onItemClick; the player opens only when the
        // permission check succeeded and returned a record.
        progressDialog.dismiss();
        if (isSuccess && record != null) {
            jumpToPlayVideo(record);
        }
    }

    @Override
    public void jumpToWork(boolean isSuccess, TikuRecordBean tikuRecordBean) {
        // Closes the dialog shown for tab 2 classes in onItemClick; the question bank opens only
        // when the class check succeeded.
        progressDialog.dismiss();
        if (isSuccess) {
            jumpToQbank(tikuRecordBean);
        }
    }

    @Override
    public void setStateView(int state) {
        super.setStateView(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The question-bank tab clears the VIP flag on each resume; onItemClick sets it again from
        // the clicked record's SKU before opening anything.
        if (index == 2) {
            QBankSession.setVip(false);
        }
        // The list reloads 500 ms after every resume, so returning from a player or the question
        // bank shows fresh progress; the Handler is created on the main thread that runs onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getListData();
            }
        }, 500);
    }

    private void getListData() {
        // Used only by tab 3: it stays 1 for admin users (type > 0) and becomes 0 for ordinary
        // users, whose own id is sent instead of adminId.
        int type = 1;
        // A fresh dialog on each load; onItemClick shows whichever instance the latest load
        // created.
        progressDialog = new ProgressDialog();
        if (index == 0) {
            learnRecordPresenter.loadVideoRecordings();
        } else if (index == 1) {
            learnRecordPresenter.refreshUploadRecords();
        } else if (index == 2) {
            // Question-bank records need both the login user id and the student id.
            learnRecordPresenter.loadTikuRecords(LoginUserManager.getInstance().getUserId(), LoginUserManager.getInstance().getStudentId());
        } else if (index == 3) {
            UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
            int id;
            //管理员用adminId，否则用用户id
            if (userInfoEntity.getType() > 0) {
                id = userInfoEntity.getAdminId();
            } else {
                type = 0;
                id = userInfoEntity.getId();
            }
            learnRecordPresenter.loadBbsRecords(id, type);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        learnRecordPresenter.detachView();
    }

    @Override
    public void RequestInterfaceAgain() {
        // The retry from the state view repeats the same index-based load as a pull-to-refresh,
        // with no network check first.
        getListData();
    }

    /**
     * Delivered on the main thread, so the dialog and the toasts can be shown directly. Each case
     * also checks the value's type, so an event whose value does not fit this tab does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(TaggedValue taggedValue) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) {
            ToastHelper.showCenterMessage("请检查网络");
            return;
        }
        Object value = taggedValue.getValue();
        switch (index) {
            case 0:
                // The presenter checks the live room with class, student, schedule-course and user
                // ids, and its answer comes back through jumpToLivingRoRecord.
                if (value instanceof VideoRecordingBean) {
                    VideoRecordingBean record = (VideoRecordingBean) value;
                    progressDialog.show(getChildFragmentManager(), "");
                    learnRecordPresenter.checkLivingRoomRecord(record.getClassId(), record.getStudentId(), record.getClassScheduleCourseId().intValue(), LoginUserManager.getInstance().getUserId(), record);

                }
                break;
            case 1:
                // The permission check uses the upload's course and SKU, and its result returns
                // through jumpToVideo.
                if (value instanceof UploadBean) {
                    UploadBean record = (UploadBean) value;
                    progressDialog.show(getChildFragmentManager(), "");
                    learnRecordPresenter.checkVideoPermission(record.getCourseId(), record.getSkuId(), LoginUserManager.getInstance().getUserId(), record);
                }
                break;
            case 2:
                if (value instanceof TikuRecordBean) {
                    TikuRecordBean tikuRecordBean = (TikuRecordBean) value;
                    // VIP means the user holds the SKU given by getA. The flag and the SKU code go
                    // into QBankSession before any branch, so jumpToQbank and the question bank
                    // see them.
                    boolean isVip = duia.duiaapp.core.helper.LoginUserManager.getInstance().hasSku((long) tikuRecordBean.getA());
                    QBankSession.setVip(isVip);
                    QBankSession.setSkuCode(tikuRecordBean.getA());
                    // Kinds 1 and 9 with a positive classId first need a server class check, which
                    // ends in jumpToWork. Kinds 3 and 5 are blocked when the SKU code is positive
                    // and the user lacks that SKU. Everything else opens directly. Example: k=3,
                    // a=7, user without SKU 7 gives the toast; k=3, a=0 opens directly.
                    if ((tikuRecordBean.getK() == 1 || tikuRecordBean.getK() == 9) && tikuRecordBean.getClassId() > 0) {
                        progressDialog.show(getChildFragmentManager(), "");
                        learnRecordPresenter.checkClassAndJumpToWork(duia.duiaapp.core.helper.LoginUserManager.getInstance().getStudentId(), tikuRecordBean.getClassId(), LoginUserManager.getInstance().getUserId(), tikuRecordBean);
                    } else if ((tikuRecordBean.getK() == 3 || tikuRecordBean.getK() == 5) && (tikuRecordBean.getA() > 0 && !isVip)) {
                        ToastHelper.showCenterMessage("只有本项目的VIP学员才可以学习");
                    } else {
                        jumpToQbank(tikuRecordBean);
                    }
                }
                break;
            case 3:
                if (value instanceof BbsRecordBean) {
                    BbsRecordBean bbsRecordBean = (BbsRecordBean) value;
                    // A class status of 0 blocks every post in that class before creator or
                    // deletion are checked.
                    if(bbsRecordBean.getClassStatus() == 0){
                        ToastHelper.showCenterMessage("班级已过期");
                    }else{
                        // The creator is compared as a string with the user id, so the user's own
                        // posts open even when delType marks them deleted; other users' posts open
                        // only with delType 0.
                        if (CommonUtils.isStringNotEmpty(bbsRecordBean.getCreator()) && bbsRecordBean.getCreator().equals(LoginUserManager.getInstance().getUserId() + "")) {
                            jumpToPasteDetail(getActivity(), bbsRecordBean);
                        } else if (bbsRecordBean.getDelType() == 0) {
                            jumpToPasteDetail(getActivity(), bbsRecordBean);
                        } else {
                            ToastHelper.showCenterMessage("内容已被删除");
                        }
                    }

                }
                break;
        }
    }


    /*************直播回放*******************/
    @Override
    public void jumpToLivingRoRecord(CourseVideoBean courseVideoBean, VideoRecordingBean videoRecordingBean) {
        // Closes the dialog shown for tab 0; a null course ends the click with no message.
        progressDialog.dismiss();
        if (courseVideoBean == null) {
            return;
        }
        //直播课点播回放、 课程视频回放
        if (courseVideoBean.getType() == 99) {
            toVideo(videoRecordingBean, courseVideoBean);
            return;
        }
        //直播课回放
        if (DateUtils.parseDateTimeAt(courseVideoBean.getClassDate(), courseVideoBean.getEndTime())
                < ServerTimeHelper.getServerTime()) {

            //ccId是否为空
            if (CommonUtils.isStringNotEmpty(courseVideoBean.getCcRoomId())) {
                toRecord(courseVideoBean, videoRecordingBean);
                // Track studying playback
                EventTracker.trackStudyPlaybackCount();
            } else {
                ToastHelper.showCenterMessage("老师未上传录播课");
            }
            return;
        }
        // 判断 是否是麻呢直播间 还是多屏互动直播间，
        if (CommonUtils.isStringNotEmpty(courseVideoBean.getClassroomType()) &&
                courseVideoBean.getClassroomType().equals("INTERVIEW_CLASS")) {
            if ("INTERVIEW_CLASS".equals(courseVideoBean.getClassType())) {
                toMnClassLiving(courseVideoBean, videoRecordingBean);

            } else {
                toLiving(courseVideoBean, videoRecordingBean);
            }
        } else {
            toLiving(courseVideoBean, videoRecordingBean);
        }

        EventTracker.trackClassLivingCount();


    }

    /**
     * 跳转到点播
     */
    private void toVideo(VideoRecordingBean record, CourseVideoBean courseVideoBean) {
        // The lecture id, the course lecture, its player type and its video length must all be
        // present; any gap shows a data error and nothing opens.
        if (courseVideoBean == null || !CommonUtils.isStringNotEmpty(courseVideoBean.getLectureId()) ||
                courseVideoBean.getCourseLecture() == null ||
                !CommonUtils.isStringNotEmpty(courseVideoBean.getCourseLecture().getPlayerType()) ||
                !CommonUtils.isStringNotEmpty(courseVideoBean.getCourseLecture().getVideoLength())) {
            ToastHelper.showCenterMessage("数据异常");
            return;
        }
        String playerType = courseVideoBean.getCourseLecture().getPlayerType();
        //传递的参数
        int watchProgress = record.getProgress();
        int lastMaxProgress = record.getMaxProgress();
        int lastVideoLength = record.getVideoLength();
        // Finished means the last maximum progress is within 5 of the stored length. Example:
        // length 600 and max 596 give 4, so 1; max 590 gives 10, so 0. The values come from the
        // record, not from the lecture.
        int isFinish = (lastVideoLength - lastMaxProgress <= 5) ? 1 : 0;

        //用户登录信息
        UserInfoEntity userInfoEntity = duia.duiaapp.core.helper.LoginUserManager.getInstance().getUserInfo();
        // The player is reached through an implicit intent on the landvideo scheme, and all its
        // inputs travel as extras.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("landvideo://com.evdanix.duiaapp.duiavideo"));
        intent.putExtra("studentId", userInfoEntity.getStudentId());
        intent.putExtra("userId", userInfoEntity.getId());
        intent.putExtra("classId", courseVideoBean.getClassId());
        intent.putExtra("courseId", record.getClassScheduleCourseId().intValue());
        intent.putExtra("isSitInOnLesson", record.getIsSitInOnLesson());
        intent.putExtra("courseName", record.getCourseName());
        intent.putExtra("chapterName", record.getChapterName());
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchProgress", watchProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", courseVideoBean.getLectureId());
        intent.putExtra("player_type", playerType);
        this.startActivity(intent);
    }

    /**
     * 麻呢单向直播
     */
    private void toMnClassLiving(CourseVideoBean courseVideoBean, VideoRecordingBean videoRecordingBean) {
        MNLivingVodBean livingVodBean = new MNLivingVodBean();
        // Action 2 is set first; startTime and endTime are what let the SDK tell live from ended.
        livingVodBean.isLogin = true;
        //以下两个参数确定直播的状态
        livingVodBean.startTime = courseVideoBean.getStartTime();
        livingVodBean.endTime = courseVideoBean.getEndTime();

        livingVodBean.setAction(2);
        livingVodBean.classID = courseVideoBean.getClassId();
        livingVodBean.courseId = videoRecordingBean.getClassScheduleCourseId();
        livingVodBean.courseName = videoRecordingBean.getCourseName();
        livingVodBean.chapterName = videoRecordingBean.getChapterName();
        livingVodBean.liveId = courseVideoBean.getCcRoomId();
        livingVodBean.play_pass = courseVideoBean.getPlayPass();
        UserInfoEntity user = duia.duiaapp.core.helper.LoginUserManager.getInstance().getUserInfo();
        if (user != null) {
            livingVodBean.picUrl = user.getPicUrl();
            // The username is used unless subStrNull turns it into an empty string, in which case
            // the student name stands in.
            livingVodBean.username = !StringUtils.subStrNull(user.getUsername()).equals("") ? user.getUsername() : user.getStudentName();
            livingVodBean.realname = user.getStudentName();
            livingVodBean.userID = user.getId();
            livingVodBean.studentId = user.getStudentId();
            livingVodBean.userPassWord = user.getPassword();
        }
        livingVodBean.title = videoRecordingBean.getTitle();
        livingVodBean.id = videoRecordingBean.getClassScheduleCourseId().intValue();
        // Action 512 is added only when the VIP class, its single SKU and the user's ownership of
        // that SKU are all found.
        VipClassEntity singleVipClass = LessonHelper.findVipClassById(courseVideoBean.getClassId());
        if (singleVipClass != null) {
            SingleSkuEntity singleSku = SkuSelectionManager.findSingleSku(singleVipClass.getSkuId());
            if (singleSku != null) {
                livingVodBean.skuName = singleSku.getName();
                livingVodBean.skuID = singleVipClass.getSkuId();

                //是不是会员
                if (livingVodBean.isLogin && duia.duiaapp.core.helper.LoginUserManager.getInstance().hasSku((long) singleVipClass.getSkuId())) {
                    livingVodBean.setAction(512);
                }
            }
        }

        // One of 1024 or 2048 is added afterwards, chosen by whether 512 was set above.
        if (livingVodBean.containAction(512)) {
            livingVodBean.setAction(1024);
        } else {
            livingVodBean.setAction(2048);
        }
        livingVodBean.className = videoRecordingBean.getTitle();

        // Looked up again by classID, which holds the same class id as above, to fill the
        // schedule, type and number fields.
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(livingVodBean.classID);
        if (vipClassEntity != null) {
            livingVodBean.classScheduleId = vipClassEntity.getClassScheduleId();
            livingVodBean.classTypeId = vipClassEntity.getClassTypeId();
            livingVodBean.classNo = vipClassEntity.getClassNo();
        }

        MNLivingVodHelper.jumpLivingSDK(getActivity(), livingVodBean);
    }

    /**
     * 直播
     */
    private void toLiving(CourseVideoBean courseVideoBean, VideoRecordingBean videoRecordingBean) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;
        //以下两个参数确定直播的状态
        livingVodBean.startTime = courseVideoBean.getStartTime();
        livingVodBean.endTime = courseVideoBean.getEndTime();

        // Live rooms start with actions 2 and 1024; 512 and 2048 may be added below.
        livingVodBean.setAction(2, 1024);
        livingVodBean.classID = courseVideoBean.getClassId();
        livingVodBean.courseId = videoRecordingBean.getClassScheduleCourseId();
        livingVodBean.id = videoRecordingBean.getClassScheduleCourseId().intValue();
        livingVodBean.courseName = videoRecordingBean.getCourseName();
        livingVodBean.chapterName = videoRecordingBean.getChapterName();
        // class_type 1：cc ,2：展视
        if (1 == courseVideoBean.getType()) {
            // CC rooms (type 1) take the CC room id and play password; all other types use
            // liveRoomId and get no password.
            livingVodBean.setAction(64);
            livingVodBean.liveId = courseVideoBean.getCcRoomId();
            livingVodBean.play_pass = courseVideoBean.getPlayPass();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = courseVideoBean.getLiveRoomId();
        }
        UserInfoEntity user = duia.duiaapp.core.helper.LoginUserManager.getInstance().getUserInfo();
        if (user != null) {
            livingVodBean.picUrl = user.getPicUrl();
            livingVodBean.username = user.getUsername();
            livingVodBean.realname = user.getStudentName();
            livingVodBean.userID = user.getId();
            livingVodBean.studentId = user.getStudentId();
            livingVodBean.userPassWord = user.getPassword();

        }
        livingVodBean.title = videoRecordingBean.getTitle();

        VipClassEntity singleVipClass = LessonHelper.findVipClassById(courseVideoBean.getClassId());
        if (singleVipClass != null) {
            SingleSkuEntity singleSku = SkuSelectionManager.findSingleSku(singleVipClass.getSkuId());
            if (singleSku != null) {
                livingVodBean.skuName = singleSku.getName();
                livingVodBean.skuID = singleVipClass.getSkuId();
                //是不是会员
                if (livingVodBean.isLogin && duia.duiaapp.core.helper.LoginUserManager.getInstance().hasSku((long) singleVipClass.getSkuId())) {
                    livingVodBean.setAction(512);
                }

                //设置客服
                if (!livingVodBean.containAction(512) && !TextUtils.isEmpty(singleSku.getXiaoneng())) {
                    livingVodBean.setAction(2048);
                }
            }
        }
        livingVodBean.className = videoRecordingBean.getTitle();

        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(livingVodBean.classID);
        if (vipClassEntity != null) {
            livingVodBean.classScheduleId = vipClassEntity.getClassScheduleId();
            livingVodBean.classTypeId = vipClassEntity.getClassTypeId();
            livingVodBean.classNo = vipClassEntity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(getActivity(), livingVodBean);
    }

    /**
     * 回放
     */
    private void toRecord(CourseVideoBean courseVideoBean, VideoRecordingBean videoRecordingBean) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;
        // Replay sets 512 for every user, while the live paths add it only after the SKU ownership
        // check.
        livingVodBean.setAction(512, 16, 1024);
        livingVodBean.classID = courseVideoBean.getClassId();
        livingVodBean.startTime = courseVideoBean.getStartTime();
        livingVodBean.endTime = courseVideoBean.getEndTime();
        livingVodBean.id = videoRecordingBean.getClassScheduleCourseId().intValue();
        livingVodBean.courseId = videoRecordingBean.getClassScheduleCourseId();
        livingVodBean.courseName = videoRecordingBean.getCourseName();
        livingVodBean.chapterName = videoRecordingBean.getChapterName();
        // class_type 1：cc ,2：展视
        if (1 == courseVideoBean.getType()) {
            // For CC the play URL field carries the CC room id, with the video id and playback id
            // as the CC live and record ids. Other types play by video id and use the live room id
            // for the chat.
            livingVodBean.setAction(64);
            livingVodBean.vodPlayUrl = courseVideoBean.getCcRoomId();
            livingVodBean.vodccLiveId = courseVideoBean.getVideoId();
            livingVodBean.vodccRecordId = courseVideoBean.getCcPlaybackId();
            livingVodBean.play_pass = courseVideoBean.getPlayPass();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.vodPlayUrl = courseVideoBean.getVideoId();
            livingVodBean.vodPostChatID = courseVideoBean.getLiveRoomId();
        }
        UserInfoEntity user = duia.duiaapp.core.helper.LoginUserManager.getInstance().getUserInfo();
        if (user != null) {
            livingVodBean.picUrl = user.getPicUrl();
            // Here the student name comes first and the username is the fallback, the reverse of
            // toMnClassLiving; no password is passed for replay.
            livingVodBean.username = !StringUtils.subStrNull(user.getStudentName()).equals("") ? user.getStudentName() : user.getUsername();
            livingVodBean.realname = user.getStudentName();
            livingVodBean.userID = user.getId();
            livingVodBean.studentId = user.getStudentId();
        }
        // Title is the course name and className (set below) is the chapter name, while the live
        // paths use the recording's title for both.
        livingVodBean.title = videoRecordingBean.getCourseName();
        VipClassEntity vipClass = LessonHelper.findVipClassById(courseVideoBean.getClassId());
        SingleSkuEntity singleSku = vipClass != null ? SkuSelectionManager.findSingleSku(vipClass.getSkuId()) : null;
        if (vipClass != null && singleSku != null) {
            livingVodBean.skuName = singleSku.getName();
            livingVodBean.skuID = vipClass.getSkuId();
        }

        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(livingVodBean.classID);
        if (vipClassEntity != null) {
            livingVodBean.classScheduleId = vipClassEntity.getClassScheduleId();
            livingVodBean.classTypeId = vipClassEntity.getClassTypeId();
            livingVodBean.classNo = vipClassEntity.getClassNo();
        }

        // The local progress record is keyed by student id when the package name contains
        // "duiaapp", and by user id otherwise; when one is found, the replay resumes from its
        // position.
        VideoRecordingBean recording = VideoRecordManager.getInstance().findVideoRecording(livingVodBean.classID, livingVodBean.courseId, getActivity().getPackageName().contains("duiaapp") ? livingVodBean.studentId : livingVodBean.userID);
        if (recording != null) {
            livingVodBean.lastProgress = recording.getProgress();
            livingVodBean.lastMaxProgress = recording.getMaxProgress();
            livingVodBean.lastVideoLength = recording.getVideoLength();
        }
        livingVodBean.className = videoRecordingBean.getChapterName();

        LivingVodHelper.jumpLivingHuiFang(getActivity(), livingVodBean);
    }

    /**************************上传视频回放************************************/
    public void jumpToPlayVideo(UploadBean uploadBean) {
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        // The SKU comes from the app's currently selected SKU, not from the upload's own skuId.
        userVideoInfo.setSkuId(SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue());
        //判断是否登录
        if (!LoginUserManager.getInstance().isLogin()) {
            // A logged-out user is stored as user 0 and non-VIP.
            userVideoInfo.setUserId(0);
            userVideoInfo.setVipUser(false);
        } else {
            userVideoInfo.setUserId(LoginUserManager.getInstance().getUserInfo().getId());
            userVideoInfo.setVipUser(LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getSelectedSku() != null ? SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue() : 0L));
        }
        userVideoInfo.setCourseId(uploadBean.getCourseId());
        userVideoInfo.setBroadCastAction("com.evdanix.duiaapp.video_xiaoneng");
        userVideoInfo.setIsToListActivity(1);
        userVideoInfo.setShowChapterName(true);
        userVideoInfo.setIsAllowDownload(true);
        userVideoInfo.setLoginOfDownload(true);
        userVideoInfo.setDicCodeId(-1);
        userVideoInfo.setWebViewType(2);

        // The settings are saved through UserVideoInfoStore before VideoPlayActivity starts with
        // the upload's lecture id.
        UserVideoInfoStore.getInstance().saveUserVideoInfo(userVideoInfo, AppContextHolder.getApplication());
        NavigationUtils.startActivity(AppContextHolder.getApplication(), VideoPlayActivity.class, uploadBean.getLectureId(), null, 0L);
        EventTracker.trackEnterVideo("视频历史", null);
    }

    /*****************帖子的跳转********************/
    public void jumpToPasteDetail(Context context, BbsRecordBean bbsRecordBean) {
        PackageManager pm = context.getPackageManager();
        Intent jumpToPasteDetailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("jump://pasteDetail:8888"));
        jumpToPasteDetailIntent.putExtra("topicId", bbsRecordBean.getId());
        jumpToPasteDetailIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets this start from any Context, not only an Activity.
        jumpToPasteDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean isJumpToPasteDetailIntent = !pm.queryIntentActivities(jumpToPasteDetailIntent, 0).isEmpty();
        if (isJumpToPasteDetailIntent) {
            context.startActivity(jumpToPasteDetailIntent);
        }
    }

    /*********************题库的跳转  ******************************/
    public void jumpToQbank(TikuRecordBean record) {
        // The SKU and subject codes are stored in QBankSession again here, because the direct path
        // from onItemClick and the path through jumpToWork both end in this method.
        QBankSession.setSkuCode(record.getA());
        QBankSession.setSubjectCode(record.getB());
        int paperType = record.getK();
        Intent intent;
        // getC of 100 opens the answer report keyed by the user paper number; any other value
        // opens the answer screen keyed by the primary key. Both actions are prefixed with this
        // app's package name.
        if (record.getC() == 100) {
            intent = new Intent(getActivity().getPackageName() + "answerreport",
                    Uri.parse("qbank://" + getString(duia.duiaapp.duiacore.R.string.qbank_scheme_host) + ":8888/answerreport"));
            intent.putExtra("QBANK_USERPAPERNUMBER", record.getD());
            intent.putExtra("QBANK_PAPERTYPE", paperType);
            // Mock-exam reports (kind 9) stay closed until server time reaches reportTime, and in
            // that case nothing is started.
            if (paperType == 9) {//模考试卷特殊处理
                if (ServerTimeHelper.getServerTime() < record.getReportTime()) {
                    ToastHelper.showCenterMessage("还没到查看报告的时间");
                    return;
                }
            }
        } else {
            intent = new Intent(getActivity().getPackageName() + "QbankAnswerActivity",
                    Uri.parse("qbank://" + getString(duia.duiaapp.duiacore.R.string.qbank_scheme_host) + ":8888/QbankAnswerActivity"));
            intent.putExtra("QBANK_PRIMARY_KEY", record.getD());
        }
        // Each paper kind maps to a paper source extra, e.g. kind 5 gives source 11. Kinds not
        // listed get no source, and only kind 1 adds a class id.
        switch (paperType) {
            case 1:
                intent.putExtra("QBANK_CLASS_ID", record.getClassId());
                intent.putExtra("QBANK_PAPER_SOURCE", 3);
                break;
            case 2:
                intent.putExtra("QBANK_PAPER_SOURCE", 5);
                break;
            case 3:
                intent.putExtra("QBANK_PAPER_SOURCE", 4);
                break;
            case 5:
                intent.putExtra("QBANK_PAPER_SOURCE", 11);
                break;
            case 8:
                intent.putExtra("QBANK_PAPER_SOURCE", 1);
                break;
            case 9:
                intent.putExtra("QBANK_PAPER_SOURCE", 9);
                // The mock id is sent twice: narrowed to int as the unique key, and unchanged as
                // the exam id.
                intent.putExtra("QBANK_MOKAOUNIQUE", (int) record.getMockId());
                intent.putExtra("QBANK_EXAM_ID", record.getMockId());
                break;
            case 10:
                intent.putExtra("QBANK_PAPER_SOURCE", 2);
                break;
            case 12:
                intent.putExtra("QBANK_PAPER_SOURCE", 8);
                break;
        }
        // Started from the hosting activity, so the package-prefixed action resolves within this
        // app.
        getActivity().startActivity(intent);
    }


}
