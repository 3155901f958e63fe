/*
 * Shows a month calendar, with dots on the days that have lessons, above a list of the selected
 * day's lessons, and opens a live room or a playback when a lesson is picked. The calendar header
 * is inflated into the list as a header view. Its arrows move the month, then reload it from the
 * local store when offline or from the network otherwise, each time passing the joined VIP class
 * ids. The presenter is built with this screen as its view, and CourseCalendarView results set the
 * dots, rows and empty state. Picked lessons arrive as bus events and are routed by state to one
 * of three bean builders.
 */
package com.evdanix.banji.ui.coursecalendar.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.banji.R;
import com.evdanix.banji.ui.coursecalendar.adapter.CourseCalendarAdapter;
import com.evdanix.banji.ui.coursecalendar.other.MonthDateView;
import com.evdanix.banji.ui.coursecalendar.other.VipClassIdUtils;
import com.evdanix.banji.ui.coursecalendar.presenter.CourseCalendarPresenter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CourseCalendarActivity extends DActivity implements CourseCalendarView , TraceFieldInterface {

    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private LinearLayout rl_empty;
    private ListView lv_mycourse;
    private MonthDateView monthDayView;
    private TitleView title_view;
    private TextView tv_date_text;
    private CourseCalendarPresenter presenter;
    /**
     * Backing list the adapter was built on. It is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<Lesson> selectLessonList = new ArrayList<>();
    private CourseCalendarAdapter adapter;
    /**
     * Set to false by the first setCalendarDot, so only the first dot update also loads the
     * selected day's lessons.
     */
    private boolean isFirst = true;//是否是第一次进来


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_calendar;
    }

    @Override
    public void initDataBeforeView() {
        // Created first because both loaders in initDataAfterView and the header click handlers
        // call it.
        presenter = new CourseCalendarPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        lv_mycourse = (ListView) FBIA(R.id.lv_mycourse);
        title_view = (TitleView) FBIA(R.id.title_view);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        title_view.setBgColor(R.color.white).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setMiddleTitle(getString(R.string.calendar_title), R.color.cl_333333);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_course_calendar_headview, null);
        initHeadView(headView);
        // initHeadView must run before this, because it assigns monthDayView and the other header
        // fields that later calls read.
        lv_mycourse.addHeaderView(headView);
        adapter = new CourseCalendarAdapter(selectLessonList);
        lv_mycourse.setAdapter(adapter);

    }

    @Override
    public void initDataAfterView() {
        // Must run after initView, since both loaders read the displayed month from monthDayView,
        // which initHeadView assigns. Local data is requested before the network request.
        initDateFromDb();
        initDate();
    }

    /**
     * 获取当前显示月份的开始时间与结束时间
     * 然后从网络上获得数据
     */
    private void initDate() {
        // The start and end millis of the displayed month are sent as decimal strings, together
        // with the ids from joinVipClassIds, which is empty when no class passes the filter.
        long start = DateUtils.getMonthStartMillis(monthDayView.getmDisMonth(), monthDayView.getmDisYear());
        long end = DateUtils.getMonthEndMillis(monthDayView.getmDisMonth(), monthDayView.getmDisYear());
        presenter.loadLessons(start + "", end + "", VipClassIdUtils.joinVipClassIds());
    }

    /**
     * 用本地数据填充界面数据
     */
    private void initDateFromDb() {
        long start = DateUtils.getMonthStartMillis(monthDayView.getmDisMonth(), monthDayView.getmDisYear());
        long end = DateUtils.getMonthEndMillis(monthDayView.getmDisMonth(), monthDayView.getmDisYear());
        presenter.fetchSchedule(start + "", end + "", VipClassIdUtils.joinVipClassIds());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 初始化头布局
     */
    public void initHeadView(View headView) {
        monthDayView = (MonthDateView) headView.findViewById(R.id.monthdayview);
        tv_date_text = (TextView) headView.findViewById(R.id.tv_date_text);
        rl_left = (RelativeLayout) headView.findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) headView.findViewById(R.id.rl_right);
        rl_empty = (LinearLayout) headView.findViewById(R.id.rl_empty);

        monthDayView.setTextView(tv_date_text);
        BindingClickHelper.bindClick(rl_left, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The month is moved before the reload, so the range read by initDate or
                // initDateFromDb is already the new month.
                monthDayView.onLeftClick();
                // When offline, a toast is shown and the screen falls back to local data. The
                // right arrow below does the same.
                if (!NetworkUtils.isNetworkAvailable(CourseCalendarActivity.this)) {
                    ToastHelper.showCenter("网络异常，请检查您的网络！");
                    initDateFromDb();
                } else {

                    initDate();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        BindingClickHelper.bindClick(rl_right, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                monthDayView.onRightClick();
                if (!NetworkUtils.isNetworkAvailable(CourseCalendarActivity.this)) {
                    ToastHelper.showCenter("网络异常，请检查您的网络！");
                    initDateFromDb();
                } else {
                    initDate();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 点击日期后显示所选日期的课程
        monthDayView.setDateClick(new MonthDateView.DateClickListener() {
            @Override
            public void onDateClick() {
                // Reads the day the month view now marks as selected.
                presenter.showLessonsForDay(monthDayView.getmSelDay());
            }
        });
    }

    @Override
    public void setCalendarDot(List<Integer> list) {
        monthDayView.setDaysHasThingList(list);
        // Only the first dot update loads the list for the selected day. Later days are loaded
        // through onDateClick.
        if (isFirst == true) {
            isFirst = false;
            presenter.showLessonsForDay(monthDayView.getmSelDay());
        }

    }

    @Override
    public void setCourseListData(List<Lesson> list) {
        // A null or empty list leaves no rows, and the adapter is told to redraw in either case.
        selectLessonList.clear();
        if (CommonUtils.isListNotEmpty(list)) {
            selectLessonList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for each Lesson posted on the bus while this object is registered.
     * Priority 1 delivers the event ahead of lower-priority subscribers.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(Lesson lesson) {
        // A state 1 lesson goes to the small-class room only when it is an interview lesson and
        // its class type is the interview marker. Every other state 1 lesson opens the regular
        // live room. A state other than 0, 1 or 2 does nothing.
        if (lesson.getState() == 2) {//回放
            toVideoRecord(lesson);
        } else if (lesson.getState() == 1) {
            if (LessonHelper.isInterviewLesson(lesson)) {
                if ("INTERVIEW_CLASS".equals(lesson.getClassType())) {
                    toMnClassLiving(lesson);
                } else {
                    toLivingActivity(lesson);
                }
            } else {
                toLivingActivity(lesson);
            }
        } else if (lesson.getState() == 0) {
            ToastHelper.showCenter("课程未开始");
        }
    }

    /**
     * 跳转面试课小班直播
     */
    private void toMnClassLiving(Lesson lesson) {
        MNLivingVodBean bean = new MNLivingVodBean();
        bean.isLogin = true;
        bean.startTime = lesson.getStartTime();
        bean.endTime = lesson.getEndTime();
        // Flags 512 and 1024 are added later only when the stored class and its SKU are both found
        // and the user has that SKU.
        bean.setAction(2);
        bean.classID = lesson.getClassId();
        bean.courseId = lesson.getId();
        bean.liveId = lesson.getCcRoomId();
        bean.play_pass = lesson.getPlayPass();
        UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
        if (user != null) {
            bean.picUrl = user.getPicUrl();
            // Uses the student name when subStrNull of the username equals the empty string.
            bean.username = StringUtils.subStrNull(user.getUsername()).equals("") ? user.getStudentName() : user.getUsername();
            bean.realname = user.getStudentName();
            bean.userID = user.getId();
            bean.studentId = user.getStudentId();
            bean.userPassWord = user.getPassword();
        }
        bean.title = lesson.getCourseName();
        // Unboxes the lesson id, so the lesson must have a non-null id.
        bean.id = lesson.getId().intValue();
        // Class title and SKU fields are filled only when both the stored class and its single SKU
        // are found.
        VipClassEntity vipClass = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClass != null) {
            SingleSkuEntity skuEntity = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
            if (skuEntity != null) {
                bean.skuName = skuEntity.getName();
                bean.className = vipClass.getTitle();
                bean.skuID = vipClass.getSkuId();
                if (bean.isLogin && LoginUserManager.getInstance().hasSku(vipClass.getSkuId())) {
                    bean.setAction(512, 1024);
                }
            }
        }
        bean.courseName = lesson.getCourseName();
        bean.chapterName = lesson.getChapterName();
        //查询班级信息
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.classID);
        // The class is looked up again by the id copied into the bean. Schedule, type and number
        // are set only when it is stored.
        if (vipClassEntity != null) {
            bean.classScheduleId = vipClassEntity.getClassScheduleId();
            bean.classTypeId = vipClassEntity.getClassTypeId();
            bean.classNo = vipClassEntity.getClassNo();
        }
        MNLivingVodHelper.jumpLivingSDK(this, bean);
        EventTracker.trackEnterCourseLiving("课程日历-小班课", "1");
    }

    public void toLivingActivity(Lesson lesson) {
        LivingVodBean bean = new LivingVodBean();
        bean.isLogin = true;
        bean.startTime = lesson.getStartTime();
        bean.endTime = lesson.getEndTime();
        // Starts with flags 2 and 1024. The type branch then adds 64 with the room id and pass, or
        // 32 with the live room id.
        bean.setAction(2, 1024);
        bean.classID = lesson.getClassId();
        bean.courseId = lesson.getId();
        if (1 == lesson.getType()) {//跳转到cc
            bean.setAction(64);
            bean.liveId = lesson.getCcRoomId();
            bean.play_pass = lesson.getPlayPass();
        } else {//非cc直播
            bean.setAction(32);
            bean.liveId = lesson.getLiveRoomId();
        }
        bean.id = lesson.getId().intValue();
        UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
        if (user != null) {
            bean.picUrl = user.getPicUrl();
            bean.username = user.getUsername();
            bean.realname = user.getStudentName();
            bean.userID = user.getId();
            bean.studentId = user.getStudentId();
            bean.userPassWord = user.getPassword();
        }
        bean.title = lesson.getCourseName();
        VipClassEntity vipClass = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClass != null) {
            SingleSkuEntity skuEntity = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
            if (skuEntity != null) {
                bean.skuName = skuEntity.getName();
                bean.className = vipClass.getTitle();
                bean.skuID = vipClass.getSkuId();
                // isLogin is always true at this point, since it is set above, so only hasSku
                // decides.
                if (bean.isLogin && LoginUserManager.getInstance().hasSku(vipClass.getSkuId())) {
                    bean.setAction(512);
                }
                // 2048 is added only when 512 was not and the SKU's getXiaoneng value is
                // non-empty.
                if (!bean.containAction(512)) {
                    if (!TextUtils.isEmpty(skuEntity.getXiaoneng())) {
                        bean.setAction(2048);
                    }
                }
            }
        }
        bean.courseName = lesson.getCourseName();
        bean.chapterName = lesson.getChapterName();
        //查询班级信息
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.classID);
        if (vipClassEntity != null) {
            bean.classScheduleId = vipClassEntity.getClassScheduleId();
            bean.classTypeId = vipClassEntity.getClassTypeId();
            bean.classNo = vipClassEntity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(this, bean);
        EventTracker.trackEnterCourseLiving("课程日历", "1");
    }

    public void toVideoRecord(Lesson lesson) {
        // A null lesson does nothing.
        if (lesson != null) {
            LivingVodBean bean = new LivingVodBean();
            bean.isLogin = true;
            // Playback beans always get 16, 512 and 1024. On the live paths, 512 depends on
            // whether the user owns the SKU.
            bean.setAction(16, 512, 1024);
            bean.classID = lesson.getClassId();
            bean.startTime = lesson.getStartTime();
            bean.endTime = lesson.getEndTime();
            bean.courseId = lesson.getId();
            bean.id = lesson.getId().intValue();
            if (1 == lesson.getType()) {//cc回放
                bean.setAction(64);
                bean.vodPlayUrl = lesson.getCcRoomId();
                bean.vodccLiveId = lesson.getVideoId();
                bean.vodccRecordId = lesson.getCcPlaybackId();
                bean.play_pass = lesson.getPlayPass();
            } else {//非cc回放
                bean.setAction(32);
                bean.vodPlayUrl = lesson.getVideoId();
                bean.vodPostChatID = lesson.getLiveRoomId();
            }
            UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
            if (user != null) {
                bean.picUrl = user.getPicUrl();
                // Prefers the student name and falls back to the username, the reverse of
                // toMnClassLiving.
                bean.username = StringUtils.subStrNull(user.getStudentName()).equals("") ? user.getUsername() : user.getStudentName();
                bean.realname = user.getStudentName();
                bean.userID = user.getId();
                bean.studentId = user.getStudentId();
            }
            bean.title = lesson.getCourseName();
            VipClassEntity vipClass = LessonHelper.findVipClassById(lesson.getClassId());
            if (vipClass != null) {
                SingleSkuEntity skuEntity = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
                if (skuEntity != null) {
                    bean.skuName = skuEntity.getName();
                    bean.skuID = vipClass.getSkuId();
                }
            }
            //查询班级信息
            VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.classID);
            if (vipClassEntity != null) {
                bean.classScheduleId = vipClassEntity.getClassScheduleId();
                bean.classTypeId = vipClassEntity.getClassTypeId();
                bean.classNo = vipClassEntity.getClassNo();
            }
            //查询本地视频记录
            VideoRecordingBean recording = VideoRecordManager.getInstance().findVideoRecording(bean.classID, bean.courseId,
                    getPackageName().contains("duiaapp") ? bean.studentId : bean.userID);
            // The stored recording is found by class, course and a user key. That key is the
            // student id when the package name contains the fixed marker, and the user id
            // otherwise. When a recording is found, its progress, max progress and length are
            // copied into the bean.
            if (recording != null) {
                bean.lastProgress = recording.getProgress();
                bean.lastMaxProgress = recording.getMaxProgress();
                bean.lastVideoLength = recording.getVideoLength();
            }
            // On this path className comes from the chapter name, not from the class title as in
            // the live paths.
            bean.className = lesson.getChapterName();
            bean.courseName = lesson.getCourseName();
            bean.chapterName = lesson.getChapterName();
            LivingVodHelper.jumpLivingHuiFang(this, bean);
            EventTracker.trackEnterOpenclassLiving("课程日历", "2");
        }
    }


    @Override
    public void showNoData() {
        // rl_empty is null until initHeadView runs, and it is made visible only when it is
        // currently GONE, so an INVISIBLE view is left as it is.
        if (rl_empty != null && rl_empty.getVisibility() == View.GONE) {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoData() {
        if (rl_empty != null && rl_empty.getVisibility() == View.VISIBLE) {
            rl_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the presenter after the base class has torn down.
        presenter.detachView();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these lifecycle overrides reports to the tracing agent before calling the base
        // class.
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
