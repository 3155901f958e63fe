/*
 * Lets the user pick lessons of a class to cache offline. Intent extras decide whether the class
 * is handled as sit-in or enrolled. The presenter then loads chapters and calls back setListData,
 * which flattens them into lessons, keeps only the cacheable ones and feeds the adapter. A row tap
 * runs pre2Down, which checks login, storage choice, network and write permission in turn before
 * download builds a task in DownloadController and reports the outcome. A listener registered
 * under this class's name re-syncs download states on every change, and onDestroy removes it.
 */
package com.evdanix.banji.ui.addofflinecache.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.addofflinecache.adapter.CacheLessonAdapter;
import com.evdanix.banji.ui.addofflinecache.presenter.CacheListPresenter;
import com.evdanix.banji.ui.coursecalendar.other.VipClassIdUtils;
import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DownloadController;
import com.evdanix.duiadown.NetSettings;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.tongji.tracker.TongjiTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.StorageLocationDialog;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.LogUtils;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.view.TitleView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：添加离线缓存
 */
@NBSInstrumented
public class AddOfflineCacheActivity extends DActivity implements ChapterListView, BaseClickListeners.BaseClickListener {
    //样式组件
    private TitleView title_view;
    private ListView lv_course;
    private ProgressFrameLayout state_layout;
    private ProgressBar pb_storager_progress;
    private TextView tv_storage_info;
    private TextView tv_mycache;
    /**
     * Class whose chapters are loaded; it is also sent to tracking when a task is added.
     */
    private int classId;
    /**
     * Unfiltered chapters from the last load; the download callback flattens this list again when
     * syncing states.
     */
    private List<ChapterBean> chapterList = new ArrayList<>();
    private CacheListPresenter  presenter;
    private CacheLessonAdapter mAdapter;
    /**
     * When true, chapters load by class alone, every lesson is marked bought, and tasks carry
     * isOnlineClass 2.
     */
    private boolean isSitInOnLesson = false;
    /**
     * Used instead of the lesson's own class to find the vip class for sit-in tasks.
     */
    private int main_classId = 0;
    /**
     * Appended to the vip class title for sit-in tasks, in place of that class's number.
     */
    private String other_classNo;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_addofflinecache;
    }

    @Override
    public void initDataBeforeView() {
        classId = getIntent().getIntExtra("classId",0);
        isSitInOnLesson = getIntent().getBooleanExtra("isSitInOnLesson",false);
        main_classId = getIntent().getIntExtra("main_classId",0);
        other_classNo = getIntent().getStringExtra("other_classNo");
        //补充vip离线判断数据
        if(!isSitInOnLesson&&!VipClassIdUtils.isJoinedVipClass(classId)){
            isSitInOnLesson = true;
        }
        // Network settings are loaded here, before any view is built.
        DownloadController.getInstance().loadNetConfig(this);
    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {
        title_view =(TitleView) FBIA(R.id.title_view);
        lv_course = (ListView)FBIA(R.id.lv_course);
        state_layout = (ProgressFrameLayout)FBIA(R.id.state_layout);
        pb_storager_progress = (ProgressBar)FBIA(R.id.pb_storager_progress);
        tv_storage_info = (TextView)FBIA(R.id.tv_storage_info);
        tv_mycache = (TextView)FBIA(R.id.tv_mycache);
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        title_view.setBgColor(R.color.white).setMiddleText(getString(R.string.add_offline_cache_title),18,R.color.cl_333333)
                  .setLeftImage(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with a null list, which the adapter counts as empty until setListData fills it;
        // initListener and the download callback both use this instance.
        mAdapter = new CacheLessonAdapter(this,null);
        lv_course.setAdapter(mAdapter);

        //获取缓存空间信息
        if(DownloadConfig.storageType == 3){//SD卡
            tv_storage_info.setText("SD卡存储："+AppUtils.getStorageSizeText(AppUtils.sdCardPath));
            // The used ratio is scaled to a percent and truncated by the cast, so 0.456 gives 45.
            pb_storager_progress.setProgress((int) (AppUtils.getUsedRatio(AppUtils.sdCardPath) * 100));
        }else{
            tv_storage_info.setText("手机存储："+AppUtils.getStorageSizeText(AppUtils.phonePath));
            pb_storager_progress.setProgress((int) (AppUtils.getUsedRatio(AppUtils.phonePath) * 100));
        }
    }

    @Override
    public void initDataAfterView() {
        // Created before the listener below is registered, because the callback counts lessons
        // through it.
        presenter = new CacheListPresenter(this);
        //加载章节详情
        if(isSitInOnLesson){
            presenter.loadChapters(classId);
        }else{
            presenter.loadChapters(classId,LoginUserManager.getInstance().getStudentId());
        }
        // Registered under this class's name; onDestroy removes it by the same key.
        DownloadController.getInstance().addListener(AddOfflineCacheActivity.class.getName(), new DownCallback() {
            @Override
            public void onDownloadChanged() {
                //刷新离线缓存数据
                // The lessons are read and the adapter notified on the main looper; the callback
                // itself is not assumed to run there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Flattens the stored chapters rather than the adapter's filtered list;
                        // the adapter's rows were built from the same chapter beans.
                        final  List<Lesson> lessons = chapters2Lessons(chapterList);
                        // Rows are redrawn only when the count is above zero.
                        if(presenter.countLessons(lessons)>0){
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindThrottledClick(tv_mycache,this);

        mAdapter.setOnClickListener(new CacheLessonAdapter.OnLessonClickListener() {
            @Override
            public void onClick(View v, Lesson lesson) {
                // Every row tap goes through the full chain of checks in pre2Down.
                pre2Down(lesson);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.tv_mycache){
            // Opens the cache list and finishes this screen, so going back does not return here.
            startActivity(new Intent(this, OfflineCacheActivity.class));
            finish();
        }
    }
    /**
     * 准备开始下载
     * */
    private void pre2Down(final Lesson lesson){
        //跳转登陆
        if(!LoginUserManager.getInstance().isLogin()){
            // The checks run in order, and only the first failing one acts: login first, then the
            // one-time storage choice, then network, then write permission. Only a tap that passes
            // all of them reaches download.
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            SchemeHelper.launchWithTracking(3993, 61591, bundle, "other", "r_other");
        }else if (!Boolean.valueOf(NetSettings.getInstance().getBoolean(this, "DOWN_CHECK_PATH", false)) && AppUtils.sdCardPath != null) {
            // Shown only while DOWN_CHECK_PATH is unset and an SD card path exists; the dialog
            // sets the flag and calls pre2Down again, which then passes this check.
            showCachePathDialog(lesson);
        }else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            //网络
            ToastHelper.showCenter("网络连接失败，请检查网络设置！");
        }else{
            //权限
            RxPermissions rxPermissions = new RxPermissions(this);
            // With permission already granted, the download starts at once. Otherwise the request
            // is asynchronous, and download runs only if the user grants it.
            if(rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                download(lesson);
            }else{
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  .subscribe(new Consumer<Boolean>() {
                      @Override
                      public void accept(Boolean granted) throws Exception {
                          if(granted){
                              download(lesson);
                          }else{
                              ToastHelper.showCenter("缺少必要权限，请在手机设置中开启");
                          }
                      }
                  });
            }
        }
    }

    /**
     * 下载
     * */
    private void download(Lesson lesson) {
        // A type of zero or below creates no task and shows an error toast instead.
        if(lesson.getType()>0) {
            int downType;
            String roomId;
            String downUrl;
            // Type decides the task down type and key: 1 uses 20 and a .ccr URL, 2 uses 10 and the
            // video id, any other type uses 99 and the lecture id with an empty room.
            if (1 == lesson.getType()) {
                downType = 20;
                // A type 1 lesson needs a non-empty cc download id; without one, nothing is
                // created.
                if(TextUtils.isEmpty(StringUtils.subStrNull(lesson.getCcDownLoadId()))){
                    ToastHelper.showCenter("添加失败");
                    return;
                }
                // downUrl identifies the task; buildFileName(downUrl) later finds the file by it. Room
                // "r1" and id "d1" give ".../r1/d1.ccr".
                downUrl = AppEnvironment.getServerUrl() + "ccr/" + lesson.getCcRoomId() + "/" + lesson.getCcDownLoadId() + ".ccr";
                roomId = lesson.getCcRoomId();
            } else if (2 == lesson.getType()) {
                downType = 10;
                downUrl = lesson.getVideoId();
                roomId = lesson.getLiveRoomId();
            } else {
                downType = 99;
                downUrl = lesson.getLectureId();
                roomId = "";
            }
            String course_title = "";
            String classPic = "";
            int isOnlineClass = 1;
            int skuId = 0;
            // Sit-in tasks look up the vip class by main_classId and append other_classNo to its
            // title. Enrolled tasks look it up by the lesson's class and append its class number.
            // If no class is found, the title and picture stay empty and skuId stays 0.
            if(isSitInOnLesson){
                isOnlineClass=2;
                VipClassEntity vipClassEntity = LessonHelper.findVipClassById(main_classId);
                if (vipClassEntity != null) {
                    course_title = isSitInOnLesson?vipClassEntity.getTitle()+other_classNo:vipClassEntity.getTitle()+vipClassEntity.getClassNo();
                    classPic = vipClassEntity.getCoverUrl();
                    skuId = vipClassEntity.getSkuId();
                }
            }else{
                VipClassEntity vipClassEntity = LessonHelper.findVipClassById(lesson.getClassId());
                if (vipClassEntity != null) {
                    course_title = isSitInOnLesson?vipClassEntity.getTitle()+other_classNo:vipClassEntity.getTitle()+vipClassEntity.getClassNo();
                    classPic = vipClassEntity.getCoverUrl();
                    skuId = vipClassEntity.getSkuId();
                }
            }

            // A skuId of 0, whether from no vip class or a class without a sku, falls back to the
            // selected sku's id; the name always comes from the selected sku.
            int sku = skuId==0? SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue():skuId;
            String name = SkuSelectionManager.getInstance().getSelectedSku().getName();
            LogUtils.log("claaId:" + classId + "lesson" + lesson);
            // Only results 10 and 20 are handled below; any other result shows nothing.
            int ret = DownloadController.getInstance().createTask(downType,
                    lesson.getId().longValue(), sku, name,
                    lesson.getClassId()+"",
                    course_title,
                    classPic, isOnlineClass,
                    lesson.getVideoId(), roomId, downUrl,
                    lesson.getChapterName(),
                    lesson.getChapterOrder(),
                    lesson.getCourseName(),
                    lesson.getCourseOrder(), lesson.getVideo_videoLength()
                    , lesson.getVideo_player_type());
            // After result 10, the message depends on the network type, and the add is reported to
            // tracking whatever the network.
            if (ret == 10) {
                NetworkWatcher.NetType type = NetworkWatcher.getInstance().netType;
                if ((type == NetworkWatcher.NetType.MOBILE)) {
                    // While mobileDownloadChoice is -1 on mobile data, the user is asked once. Cancel stores
                    // 2. Enable stores 1, restarts this file by name with status 100 and saves
                    // NET_ALLOW.
                    if (DownloadConfig.mobileDownloadChoice == -1) {
                        // Resolved before the dialog so the enable handler can restart this exact
                        // file by name.
                        final String fname = DownloadController.getInstance().buildFileName(downUrl);
                        new AlertDialog.Builder(AddOfflineCacheActivity.this)
                                .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadConfig.mobileDownloadChoice = 2;
                                    }
                                })
                                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadConfig.mobileDownloadChoice = 1;
                                        DownloadConfig.allowMobileNetwork = 1;
                                        DownloadController.getInstance().updateStatusByName(fname, 100);
                                        NetSettings.getInstance().putBoolean(AddOfflineCacheActivity.this, "NET_ALLOW", true);
                                    }
                                }).create().show();
                    } else {
                        ToastHelper.showCenter("已添加到离线缓存，将在WiFi网络下缓存");
                    }
                } else if (type == NetworkWatcher.NetType.WIFI) {
                    ToastHelper.showCenter("已添加到离线缓存！");
                } else {
                    ToastHelper.showCenter("网络连接失败，请检查网络设置！");
                }
                TongjiTracker.reportAddCache(LoginUserManager.getInstance().getUserId(), LoginUserManager.getInstance().getStudentId(),
                        classId, lesson.getId().intValue(), lesson.getCourseName(), isSitInOnLesson?1:0);
            } else if (ret == 20) {
                ToastHelper.showCenter("内容已在下载队列中！");
            }
        }else{
            ToastHelper.showCenter("数据错误！");
        }
    }

    @Override
    public void setListData(List<ChapterBean> chapterBeens) {
        // Cleared first so a repeated load replaces the stored chapters instead of appending to
        // them.
        chapterList.clear();
        if(CommonUtils.isListNotEmpty(chapterBeens)){
            // Sit-in chapters and lessons are marked bought, so filterData keeps them.
            if(isSitInOnLesson){
                //处理章节和课程为可缓存状态
                for (ChapterBean chapterBean:chapterBeens) {
                    chapterBean.setBuy(1);
                    if (chapterBean.getChildList() != null) {
                        for (Lesson lesson:chapterBean.getChildList()) {
                            lesson.setBuy(1);
                        }
                    }
                }
            }
            chapterList .addAll(chapterBeens);
        }
        //过滤课程
        List<Lesson> lessons = chapters2Lessons(chapterBeens);
        // Flattens the argument rather than chapterList; a null or empty argument yields an empty
        // list and so the empty state.
        filterData(lessons);
    }

    /**
     * 把章节数据 解析成课程数据
     * */
    private List<Lesson> chapters2Lessons(List<ChapterBean> chapterBeens){
        // Lessons keep chapter order and each chapter's child order; chapters with a null child
        // list add nothing.
        List<Lesson> lessons = new ArrayList<>();
        if(chapterBeens!=null){
            for (ChapterBean chapterBean:chapterBeens) {
                List<Lesson> ls = chapterBean.getChildList();
                if(ls!=null){
                    lessons.addAll(ls);
                }
            }
        }
        return lessons;
    }

    /**
     * 只保留已购买且可缓存的课程
     */
    private void filterData(List<Lesson> lessons){
        if(lessons!=null){
            List<Lesson> finalLessons = new ArrayList<Lesson>();
            for (Lesson lesson:lessons){
                // A bought lesson is kept only when its type can be downloaded with the data it
                // carries: type 1 with a cc download id, type 2 with a video id, or type 99. For
                // example, a bought type 2 lesson with an empty video id is dropped.
                if(lesson.getBuy()==1){
                    //类型1的课程必须带ccID
                    if(1==lesson.getType()&& CommonUtils.isStringNotEmpty(lesson.getCcDownLoadId())){
                        finalLessons.add(lesson);
                    }
                    else if(2==lesson.getType()&& CommonUtils.isStringNotEmpty(lesson.getVideoId())){
                        finalLessons.add(lesson);
                    }
                    else if(99==lesson.getType()){
                        finalLessons.add(lesson);
                    }
                }
            }
            // When nothing is kept, the empty state shows, but the adapter keeps its previous
            // list.
            if(!finalLessons.isEmpty()){
                state_layout.showContent();
                mAdapter.setLessons(finalLessons);
                mAdapter.notifyDataSetChanged();
            }else{
                state_layout.showEmpty();
            }
        }else{
            state_layout.showEmpty();
        }
    }

    //更换视频默认存储路径
    private void showCachePathDialog(final  Lesson lesson) {
        final StorageLocationDialog dialog = StorageLocationDialog.getInstance(true, false, Gravity.CENTER);
        // Phone space is shown only when the phone path is known; otherwise storage info is
        // refreshed and the phone entry gets no size. Without an SD card path, the SD option is
        // hidden.
        if (AppUtils.phonePath != null)
            dialog.setPhoneSpace("(" + AppUtils.getStorageSizeText(AppUtils.phonePath) + ")");
        else
            AppUtils.refreshStorageInfo(this);
        if (AppUtils.sdCardPath != null)
            dialog.setSDCardSpace("(" + AppUtils.getStorageSizeText(AppUtils.sdCardPath) + ")");
        else
            dialog.setSDCardVisible(false);
        dialog.setStorageOnClick(new StorageLocationDialog.StorageClickListener() {
            @Override
            public void onSdCardClick() {
                // Both choices save the location, relabel the storage line and set DOWN_CHECK_PATH
                // before calling pre2Down again, so the dialog is not shown a second time. Type 2
                // lessons only get a toast here, while other types call updateStoragePath at once.
                AppPreferences.setLoginStorageLocation("SDCARD_STORAGE");
                tv_storage_info.setText("SD卡存储："+AppUtils.getStorageSizeText(AppUtils.sdCardPath));
                NetSettings.getInstance().putBoolean(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", true);
                if (lesson.getType() == 2) {
                    ToastHelper.showCenter("已更改，将在下次启动软件时生效");
                } else {
                    DownloadController.getInstance().updateStoragePath();
                }
                pre2Down(lesson);
                dialog.dismiss();
            }

            @Override
            public void onPhoneClick() {
                AppPreferences.setLoginStorageLocation("PHONE_STORAGE");
                tv_storage_info.setText("手机存储："+AppUtils.getStorageSizeText(AppUtils.phonePath));
                NetSettings.getInstance().putBoolean(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", true);
                if (lesson.getType() == 2) {
                    ToastHelper.showCenter("已更改，将在下次启动软件时生效");
                } else {
                    DownloadController.getInstance().updateStoragePath();
                }
                pre2Down(lesson);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onDestroy() {
        // Removed under the same key used when it was added, before the superclass tears down.
        DownloadController.getInstance().removeListener(AddOfflineCacheActivity.class.getName());
        super.onDestroy();
    }
}
