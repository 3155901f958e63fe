/*
 * Hosts the app's home screen: a single MainContentFragment in R.id.fl_slidingmenu_content plus a
 * selected-tab index, tagIndex. EventBus events, saved state and setTagIndex change tagIndex, and
 * most of them also push it to the fragment. During setup, initDataBeforeView posts
 * LoginSuccessEvent, runs the permission check and routes deep links (intent data URI, "scheme"
 * bundle, "jumpto" extra) to live-lesson screens or other activities. initDataAfterView later
 * handles NIM notification extras. Pressing back twice within 3 seconds runs appExit, which
 * releases shared managers; the lifecycle overrides forward to FragmentDisplayManager and the NBS
 * tracing agent.
 */
package com.evdanix.duiaapp.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.chat.avchat.AVChatState;
import com.evdanix.chat.avchat.activity.AVChatActivity;
import com.evdanix.chat.session.SessionHelper;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.event.LoginEvent;
import com.evdanix.duiaapp.event.ExitEvent;
import com.evdanix.duiaapp.utils.AppSessionManager;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.onlineconfig.update.UpdateChecker;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.example.welcome_banner.WelcomeBannerHelper;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.event.HomeTabEvent;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.core.event.MainChangeEvent;
import duia.duiaapp.core.event.VipClassEvent;
import duia.duiaapp.core.event.HomeShowEvent;
import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.dialog.DeviceForbidDialog;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.PermissionHelper;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

@NBSInstrumented
public class MainActivity extends DActivity {

    /**
     * Selected tab index, 0 by default. It is saved under "tagIndex" and pushed to the fragment by
     * the event handlers and by restore, but setTagIndex only stores it and posts events.
     */
    private int tagIndex = 0;
    /**
     * Set in findView, either to a new fragment or to the one already in the container. It is
     * reset to null in onPause when finishing, so every use checks for null first.
     */
    private MainContentFragment mMainContentFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast, because the current time minus 0 exceeds 3000.
     */
    private long exitTime;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putInt("tagIndex",tagIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            // getInt returns 0 when the key is absent, which selects the first tab.
            tagIndex = savedInstanceState.getInt("tagIndex");
            // If the fragment is not held yet, only the field is restored; the fragment gets the
            // index from a later push.
            if (mMainContentFragment != null ) mMainContentFragment.resetTagIndex(tagIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangeEvent(MainChangeEvent mainChangeEvent) {
        // Any index carried by the event is accepted as is; range handling is left to
        // resetTagIndex.
        tagIndex = mainChangeEvent.getTagIndex();
        if (mMainContentFragment != null) mMainContentFragment.resetTagIndex(tagIndex);
    }

    /**
     * 跳转vip班级页面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goVipClassActivity(VipClassEvent event) {
        // EventBus keeps redelivering a sticky event to every newly registered subscriber until it
        // is removed, so removing it here stops the VIP class screen from opening again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            Intent intent = new Intent(MainActivity.this, VIPClassActivity.class);
            intent.putExtra("classId", event.getClassId());
            startActivity(intent);
        }
    }

    /**
     * 跳转作业
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goHomework(EventMsg event) {
        // Only the homework code is handled and removed. Other sticky EventMsg events stay in
        // place for other subscribers, and tab 1 is selected only in this case.
        if (event.eventCode == EventMsg.GO_HOMEWORK_MSG_CODE) {
            EventBus.getDefault().removeStickyEvent(event);
            tagIndex = 1;
            if (mMainContentFragment != null) mMainContentFragment.resetTagIndex(tagIndex);

        }

    }

    //获取部位tag标记
    public int getTagIndex(){
        return tagIndex;
    }
    //设置部位tag标记
    public void setTagIndex(int tagIndex){
        // Index 0 hides the managed fragments and posts LoginEvent. Any other index shows them and
        // posts ExitEvent for 3, HomeShowEvent for 2 (the recruit tab), and HomeTabEvent for every other value,
        // including out-of-range ones.
        this.tagIndex = tagIndex;
        if (tagIndex == 0){
            EventBusHelper.postEvent(new LoginEvent());
            FragmentDisplayManager.getInstance().hideFragments();
        }else {
            FragmentDisplayManager.getInstance().showFragments();
            if (tagIndex == 3){
                EventBusHelper.postEvent(new ExitEvent());
            }else if (tagIndex == 2){
                EventBusHelper.postEvent(new HomeShowEvent());
            }else {
                EventBusHelper.postEvent(new HomeTabEvent());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // FragmentDisplayManager is a shared singleton, so it gets this activity's resume (and
        // pause below) explicitly.
        FragmentDisplayManager.getInstance().onResume();
    }

    @Override
    public int getCreateViewLayoutId() {
        // Registers this activity with the same AppSessionManager whose exitApp is called in
        // appExit, as a side effect of the layout lookup.
        AppSessionManager.getInstance().addActivity(this);
        return R.layout.slidingmenu_content;
    }

    @Override
    public void initDataBeforeView() {
        // LoginSuccessEvent is posted on every creation, before the login state is checked below.
        EventBusHelper.postEvent(new LoginSuccessEvent());
        checkPermissions();
        if (LoginUserManager.getInstance().isLogin()){
            // The numeric user id is turned into a string by concatenating it with an empty
            // string.
            MobclickAgent.onProfileSignIn(LoginUserManager.getInstance().getUserId() + "");
        }
        ReuseCoreApi.getJobListByNet(ServerTimeHelper.getServerTime(),null,false,true);
        WelcomeBannerHelper.init(this);
        // Deep links from the URI and the "scheme" bundle are handled here, before the views.
        // Notification extras are handled later, in onParseIntent, from initDataAfterView.
        jumpActivity();
    }

    /**
     * Two-stage check. The current grant state is emitted once through onNext. If anything is
     * missing, the permissions are requested through RxPermissions and the Boolean result is
     * handled in the inner Consumer. A denial or an exception shows DeviceForbidDialog; success
     * caches user and device info.
     */
    private void checkPermissions(){
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // PermissionHelper.checkPermissions runs immediately, before subscribe; Observable.just
        // only carries its Boolean result to onNext.
        Observable.just(PermissionHelper.checkPermissions(this, permissions))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onPermissionResult(Boolean allGranted){
                        if (!allGranted){
                            PermissionHelper.createRxPermissions(MainActivity.this)
                                    .request(permissions)
                                    .subscribe(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            // The RxPermissions result arrives untyped and is cast
                                            // to Boolean.
                                            onDeviceIdCheckResult((Boolean) o);
                                        }

                                        public void onDeviceIdCheckResult(Boolean allGranted) throws Exception{
                                            if (allGranted){
                                                try{
                                                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                                                    // With no TelephonyManager or an empty device id,
                                                    // the info is not cached and no dialog is shown
                                                    // either.
                                                    String deviceId = tm != null ? tm.getDeviceId() : null;
                                                    if (!TextUtils.isEmpty(deviceId)){
                                                        UserSessionHelper.cacheUserAndDeviceInfo();
                                                    }
                                                }catch (Exception e){
                                                    showDeviceForbidDialog();
                                                }
                                            }else {
                                                showDeviceForbidDialog();
                                            }
                                        }
                                    });
                        }else {
                            // When everything was already granted, the info is cached without
                            // reading the device id.
                            UserSessionHelper.cacheUserAndDeviceInfo();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the check chain shows a toast and ends the app through
                        // appExit.
                        ToastHelper.showCenterMessage("权限获取异常，请重新启动");
                        appExit();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the blocking dialog. Exit ends the app, Retry dismisses it and reruns
     * checkPermissions, which can show it again, and Settings opens the system permission page
     * while the dialog stays up.
     */
    private void showDeviceForbidDialog(){
        final DeviceForbidDialog deviceForbidDialog = DeviceForbidDialog.getInstance();
        deviceForbidDialog.show(getSupportFragmentManager(),null);
        deviceForbidDialog.setClickListener(new DeviceForbidDialog.DeviceForbidListener() {
            @Override
            public void onExit() {
                appExit();
            }
            @Override
            public void onRetry() {
                deviceForbidDialog.dismiss();
                checkPermissions();
            }
            @Override
            public void onSettings() {
                com.yanzhenjie.permission.AndPermission.permissionSetting(MainActivity.this).execute();
            }
        });
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // A new fragment is committed only when none is held or restored. commitAllowingStateLoss avoids an
        // exception if state has already been saved.
        if (mMainContentFragment == null && getSupportFragmentManager().findFragmentById(R.id.fl_slidingmenu_content) == null){
            mMainContentFragment = MainContentFragment.getInstance(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_slidingmenu_content,mMainContentFragment);
            transaction.commitAllowingStateLoss();
        }else {
            // After recreation the fragment manager has already restored the fragment into the
            // container, so that instance is reused, with a cast to MainContentFragment.
            mMainContentFragment = (MainContentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_slidingmenu_content);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {
        // Runs after views are set up, unlike jumpActivity, which runs in initDataBeforeView.
        onParseIntent();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are only recorded by the NBS tracer; this activity handles none.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds a LivingVodBean for an open class and launches the live SDK. It starts with flags 1
     * and 1024, adds 64 or 32 by operator company, and adds SKU flags when a SKU is given. It
     * fills user fields only if user info exists and class schedule fields only if a matching VIP
     * class is cached.
     */
    private void toLiving(OpenClassesEntity battleCourse, SingleSkuEntity sku) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = LoginUserManager.getInstance().isLogin();
        livingVodBean.setAction(1, 1024);
        // The id is converted to a string and parsed, so an id outside int range, or a null one
        // (giving "null"), throws NumberFormatException.
        livingVodBean.classID = Integer.parseInt(battleCourse.getId() + "");
        // Example: with operator company 1, the flags become 1, 1024 and 64, and liveId comes from
        // getCcliveId. Any other value gives 1, 1024 and 32 with getLiveId.
        if (1 == battleCourse.getOperatorCompany()) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = battleCourse.getCcliveId();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = battleCourse.getLiveId();
        }
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.realname = userInfo.getStudentName();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.userPassWord = userInfo.getPassword();
        }
        livingVodBean.title = battleCourse.getTitle();
        if (sku != null) {
            livingVodBean.skuID = Integer.parseInt(sku.getSkuId() + "");
            livingVodBean.skuName = sku.getName();
            // 登录并且购买
            if (livingVodBean.isLogin && LoginUserManager.getInstance().hasSku(sku.getSkuId().longValue())) {
                livingVodBean.setAction(512);
            }
            // 2048 is added only when 512 was not. Example: a logged-out user with a SKU whose
            // xiaoneng is non-empty gets 2048; a logged-in owner gets 512 and no 2048.
            if (!livingVodBean.containAction(512) && !TextUtils.isEmpty
                    (sku.getXiaoneng())) {
                livingVodBean.setAction(2048);
            }
        }
        livingVodBean.courseId = battleCourse.getId();
        livingVodBean.id = battleCourse.getId().intValue();
        // The VIP class is looked up with the open class id stored in classID.
        VipClassEntity vipClass = LessonHelper.findVipClassById(livingVodBean.classID);
        if (vipClass != null){
            livingVodBean.classScheduleId = vipClass.getClassScheduleId();
            livingVodBean.classTypeId = vipClass.getClassTypeId();
            livingVodBean.classNo = vipClass.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(this, livingVodBean);
        // The analytics event is recorded after the jump call returns.
        EventTracker.trackEnterOpenclassLiving("公开课预约弹框", "1");
    }

    /**
     * Builds an MNLivingVodBean for a small-class lesson and launches that SDK. isLogin is forced
     * to true, so the ownership test depends only on hasSku. It then records the lesson as the
     * class's last-watched one.
     */
    private void toMNLiving(Lesson lesson) {
        final MNLivingVodBean livingVodBean = new MNLivingVodBean();
        livingVodBean.isLogin = true;
        livingVodBean.setAction(2, 1024);
        livingVodBean.classID = lesson.getClassId();
        // The Long id is parsed through its string form; values outside int range throw
        // NumberFormatException.
        livingVodBean.courseId = Integer.parseInt(lesson.getId().toString());
        livingVodBean.startTime = lesson.getStartTime();
        livingVodBean.endTime = lesson.getEndTime();
        livingVodBean.liveId = lesson.getCcRoomId();
        livingVodBean.play_pass = lesson.getPlayPass();
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            // Falls back to the student name when subStrNull of the username equals the empty
            // string.
            livingVodBean.username = StringUtils.subStrNull(userInfo.getUsername()).equals("") ? userInfo
                    .getStudentName() : userInfo.getUsername();
            livingVodBean.realname = userInfo.getStudentName();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.studentId = userInfo.getStudentId();
            livingVodBean.userPassWord = userInfo.getPassword();
        }
        livingVodBean.title = lesson.getCourseName();
        livingVodBean.id = lesson.getId().intValue();
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClassEntity != null) {
            // The SKU comes from the VIP class's skuId, so with no cached VIP class no SKU name,
            // ID or flags are set.
            SingleSkuEntity sku = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
            if (sku != null) {
                livingVodBean.skuName = sku.getName();
                livingVodBean.skuID = vipClassEntity.getSkuId();
                // For an owned SKU both 512 and 1024 are set here, so the 2048 branch below is
                // skipped.
                if (livingVodBean.isLogin && LoginUserManager.getInstance().hasSku((long) livingVodBean.skuID)) {
                    livingVodBean.setAction(512);
                    livingVodBean.setAction(1024);
                }
                if (!livingVodBean.containAction(512) && !TextUtils.isEmpty(sku.getXiaoneng())) {
                    livingVodBean.setAction(2048);
                }
            }
        }
        // className is set only when the VIP class lookup above found a class.
        if (vipClassEntity != null) livingVodBean.className = vipClassEntity.getTitle();
        MNLivingVodHelper.jumpLivingSDK(this, livingVodBean);
        // The last-watched id is stored per class id after the SDK is launched.
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());

        EventTracker.trackEnterCourseLiving("小班课预约弹框", "1");
    }

    /**
     * Builds a LivingVodBean for a regular or open lesson stored in the Lesson table. It is
     * public, unlike the other two builders. Lesson type 1 uses the CC room and play pass with
     * flag 64; any other type uses the live room id with flag 32.
     */
    public void toLiving(Lesson lesson) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;
        livingVodBean.setAction(2, 1024);

        livingVodBean.classID = lesson.getClassId();
        livingVodBean.courseId = Integer.parseInt(lesson.getId().toString());
        livingVodBean.id = lesson.getId().intValue();
        livingVodBean.startTime = lesson.getStartTime();
        livingVodBean.endTime = lesson.getEndTime();
        if (1 == lesson.getType()) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = lesson.getCcRoomId();
            livingVodBean.play_pass = lesson.getPlayPass();
            // For type 1 this open-class event is recorded in addition to the course event at the
            // end, so two events are recorded.
            EventTracker.trackEnterOpenclassLiving("预约弹框", "1");
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = lesson.getLiveRoomId();
        }
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.realname = userInfo.getStudentName();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.studentId = userInfo.getStudentId();
            livingVodBean.userPassWord = userInfo.getPassword();
        }
        livingVodBean.title = lesson.getCourseName();
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClassEntity != null) {
            SingleSkuEntity sku = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
            if (sku != null) {
                livingVodBean.skuName = sku.getName();
                livingVodBean.skuID = vipClassEntity.getSkuId();
                // isLogin is always true here, so 512 depends only on whether the user has the
                // SKU.
                if (livingVodBean.isLogin && LoginUserManager.getInstance().hasSku((long) livingVodBean.skuID)) {
                    livingVodBean.setAction(512);
                }
                if (!livingVodBean.containAction(512) && !TextUtils.isEmpty(sku.getXiaoneng())) {
                    livingVodBean.setAction(2048);
                }
            }
        }
        if (vipClassEntity != null) livingVodBean.className = vipClassEntity.getTitle();
        LivingVodHelper.jumpLivingSDK(this, livingVodBean);
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());
        EventTracker.trackEnterCourseLiving("正课预约弹框", "1");
    }

    //处理 用户从 通知栏跳入的
    private void onParseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // Non-IMMessage payloads are ignored, and so are session types other than P2P and
            // Team.
            if (getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") instanceof IMMessage) {
                IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                SessionTypeEnum sessionType = message.getSessionType();
                if (sessionType == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(this, message.getSessionId());
                } else if (sessionType == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(this, message.getSessionId());
                }
            }
        } else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) { // 音视频通话
            // The call screen is opened only while AVChatState reports an active call; otherwise
            // the extra is ignored.
            if (AVChatState.getInstance().isInCall()) {
                Intent avChatIntent = new Intent();
                avChatIntent.setClass(this, AVChatActivity.class);
                startActivity(avChatIntent);
            }
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // Requires a nested Intent under "data"; getParcelableExtra returns null when it is
            // missing, and the following call would then throw.
            String account = ((Intent) intent.getParcelableExtra("data")).getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }
        }
    }
    private void jumpActivity() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String uriUrl = uri.toString();
            d("url: " + uriUrl);
            // The class id comes from the "url_date" query parameter. A non-numeric value makes
            // Integer.valueOf throw, and the exception is only logged. In both cases the method
            // goes on to the scheme bundle.
            String classId = uri.getQueryParameter("url_date");
            if (CommonUtils.isStringNotEmpty(classId)) {
                try {
                    Intent intent = new Intent(this, VIPClassActivity.class);
                    intent.putExtra("classId", Integer.valueOf(classId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e("url scheme 传参错误，导致类型转换异常！" + classId);
                }
            }
        }
        // The "scheme" bundle picks a live lesson by "time_type": 1 for open class, 2 for regular
        // lesson, 3 for small class.
        Bundle bundle = getIntent().getBundleExtra("scheme");
        if (bundle != null) {
            String type = bundle.getString("time_type");
            // A missing or non-numeric time_id finds no lesson and goes on to "jumpto".
            if (!TextUtils.isEmpty(type) && bundle.getString("time_id", "").matches("\\d+")) {
                String openTypeId = bundle.getString("time_id");
                String time_skuid = bundle.getString("time_skuid");
                if (type.equals("1")) {//公开课
                    // Loads the open class by primary key. A null result falls through to the
                    // "jumpto" handling below.
                    OpenClassesEntity lesson = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().load(Long.valueOf(openTypeId));
                    long time_sku = -1;
                    try {
                        // A missing or non-numeric "time_skuid" leaves time_sku at -1 and the
                        // current SKU is used. Example: "abc" gives -1 and getCurrentSku; "42"
                        // looks up SKU 42, which may come back null and then skips the SKU flags
                        // in toLiving.
                        time_sku = Long.valueOf(time_skuid);
                    } catch (Exception e) {
                    }

                    if (lesson != null) {
                        if (time_sku != -1) {
                            toLiving(lesson, SkuSelectionManager.findSingleSku(time_sku));
                        } else {
                            toLiving(lesson, SkuSelectionManager.getInstance().getCurrentSku());
                        }
                        // Returning here means a successful lesson jump never reaches the "jumpto"
                        // routing.
                        return;
                    }
                } else if (type.equals("2")) {//正课
                    Lesson mLesson = null;
                    // Queries the Lesson table by id and uses the first match; an empty result
                    // falls through to "jumpto".
                    List<Lesson> list = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder()
                            .where(LessonDao.Properties.Id.eq(new Long(openTypeId)))
                            .list();
                    if (CommonUtils.isListNotEmpty(list)) {
                        mLesson = list.get(0);
                    }
                    if (mLesson != null) {
                        toLiving(mLesson);
                        return;
                    }
                } else if (type.equals("3")) {//小班课

                    // Same lookup as type 2, but the lesson goes to the small-class SDK through
                    // toMNLiving.
                    Lesson mLesson = null;
                    List<Lesson> list = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder()
                            .where(LessonDao.Properties.Id.eq(new Long(openTypeId)))
                            .list();
                    if (CommonUtils.isListNotEmpty(list)) {
                        mLesson = list.get(0);
                    }
                    if (mLesson != null) {
                        toMNLiving(mLesson);
                        return;
                    }
                }
            }
        }
        String schemeJumpto = getIntent().getStringExtra("jumpto");
        // With no "jumpto" extra nothing more happens, including when no lesson matched above.
        if (!CommonUtils.isStringNotEmpty(schemeJumpto)){
            return;
        }
        // Without a bundle only "tiku_home" is routed. Its intent action is the package name
        // followed by "home", and its data URI uses the qbank host from resources on port 8888.
        if (bundle == null){
            if (schemeJumpto.equals("tiku_home")){
                String host = getString(R.string.qbank_scheme_host);
                Intent intentHome = new Intent(getPackageName()+"home", Uri.parse("qbank://"+host+":8888/home"));
                startActivity(intentHome);
            }
            return;
        }
        // Each branch reads typed values from the bundle, and a missing key yields 0. An unknown
        // "jumpto" value does nothing.
        if (schemeJumpto.equals("vipclass")){//vip班级
            Intent intent = new Intent(this, VIPClassActivity.class);
            intent.putExtra("classId", bundle.getInt("classId"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (schemeJumpto.equals("community")){//社区帖子
            Intent intent = new Intent(this, PasteDetailActivity.class);
            intent.putExtra("topicId", bundle.getLong("topicId"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (schemeJumpto.equals("bang_detail")){//帮帮详情
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("topicId", bundle.getInt("topicId"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (schemeJumpto.equals("bang_reply")){//帮帮回复
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("type", bundle.getInt("type"));
            // uid is read as an int and widened to long before it is put in the intent.
            intent.putExtra("uid", (long) bundle.getInt("uid"));
            intent.putExtra("ut", bundle.getInt("ut"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (schemeJumpto.equals("recruit_read")){//活动详情
            SchemeHelper.launch(SchemeHelper.Scheme.DUIA,SchemeHelper.Host.HISTORYRESUME,bundle);
        }else if (schemeJumpto.equals("new_sku")){//用户买了新SKU
            SchemeHelper.launch(SchemeHelper.Scheme.APP,SchemeHelper.Host.CHOOSESKU,bundle);
        }else if(schemeJumpto.equals("jpushNotice")){
            Gson gson=new Gson();
            String jpushMsg=bundle.getString("jpushMsg");
            // Gson returns null for a null string, so a missing "jpushMsg" passes a null entity to
            // JpushJump.
            JpushMessageEntity jpushMessageEntity=gson.fromJson(jpushMsg,JpushMessageEntity.class);
            IntentUtils.JpushJump(this,jpushMessageEntity);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000. A press
        // at 12000 is within 3000 ms and exits, while a press at 14000 shows the toast again.
        if (System.currentTimeMillis() - exitTime > 3000){
            ToastHelper.showCenterMessage(getString(R.string.main_exit));
            exitTime = System.currentTimeMillis();
        }else {
            appExit();
        }
    }

    /**
     * Releases the shared managers and helpers, then asks AppSessionManager to exit and finishes.
     * Since finish is called, onPause then also removes the fragment.
     */
    private void appExit(){
        FragmentDisplayManager.getInstance().release();
        SkuSelectionManager.clearInstance();
        XNHelper.release();
        XNHelper.setXnType(null);
        TopActivityTracker.getInstance().reset();
        NoticeManager.getInstance().release();
        CommonUtils.fixInputMethodManagerLeak(this);
        //清空更新相关临时数据
        UpdateChecker.getInstance().cancelAll();
        AppSessionManager.getInstance().exitApp();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentDisplayManager.getInstance().onPause();
        // When the activity is finishing, the fragment is removed with commitAllowingStateLoss so
        // no exception is raised after state is saved. Nulling the field makes the later null
        // checks skip it.
        if (isFinishing()){
            if (mMainContentFragment != null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(mMainContentFragment);
                transaction.commitAllowingStateLoss();
                mMainContentFragment = null;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // NBS tracing calls are made before the super call in onPostCreate, onPostResume, onStart
        // and onStop.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
