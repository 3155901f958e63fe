/*
 * Shows one class's schedule as an expandable chapter-and-lesson list, and sends taps on a lesson
 * to a video, live, replay or courseware screen. initDataBeforeView reads the arguments and sets
 * three modes (cet4, sit-in or joined); initDataAfterView then uses them to pick the presenter
 * loaders. The presenter answers through setListData, setDBListData, setCourseRecord,
 * setStudyProgress and setPlayStyle, which refill chapterList, textDownMap and beanMap in place
 * and then notify the ScheduleAdapter. Row taps and download progress arrive as EventBus events
 * rather than view listeners. The progress header's views are bound only when isShowStudyProgress
 * is true, and setFirstCourseDate, setLastWatchLesson and setPlayStyle check that flag before
 * touching them.
 */
package com.evdanix.banji.ui.schedule.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.banji.R;
import com.evdanix.banji.api.TimerHelper;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.textdown.utils.FileXorUtils;
import com.evdanix.banji.textdown.utils.ImageUrlHelper;
import com.evdanix.banji.textdown.utils.TextDownSync;
import com.evdanix.banji.textdown.ui.OpenTextActivity;
import com.evdanix.banji.ui.coursecalendar.other.VipClassIdUtils;
import com.evdanix.banji.ui.schedule.adapter.ScheduleAdapter;
import com.evdanix.banji.ui.schedule.other.ProgressRing;
import com.evdanix.banji.ui.schedule.other.ScheduleClickEvent;
import com.evdanix.banji.ui.schedule.other.ScheduleHelper;
import com.evdanix.banji.ui.schedule.presenter.SchedulePresenter;
import com.evdanix.duiadown.DownloadController;
import com.evdanix.duiadown.NetSettings;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.textdown.task.TaskEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.event.ClassUpgradeEvent;
import duia.duiaapp.core.event.PaySuccessEvent;
import duia.duiaapp.core.event.RecordChangedEvent;
import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.utils.PreferenceWrapper;
import com.evdanix.novicetips.PromptView;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课表
 */

@NBSInstrumented
public class CourseFragment extends DFragment implements ScheduleView {

    /**
     * Computed once in initDataBeforeView and stays false when no arguments were given. It decides
     * whether initHeadView binds the header views and whether study progress, first-course date,
     * last-watched lesson and play style are shown.
     */
    private boolean isShowStudyProgress = false;

    private ExpandableListView elv_schedule;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Both date layouts sit inside the list header and are bound only by initHeadView;
     * setStudyProgress switches between them.
     */
    private RelativeLayout rl_have_date_layout;
    private RelativeLayout rl_no_date_layout;

    private ProgressRing progress_teacher;
    private TextView tv_teacher_percent;
    private ProgressRing progress_mine;
    private TextView tv_mine_percent;
    private ProgressRing progress_class;
    private TextView tv_class_percent;
    private TextView tv_exam;
    private RelativeLayout rl_notbegin_layout;
    private TextView tv_notbegin_date;
    private TextView tv_notbegin_time;
    private SimpleDraweeView sdv_downShow;
    private TextView tv_top_record;

    /**
     * Shown or hidden only by setPlayStyle, from the presenter's flags for live and recorded
     * content.
     */
    private TextView tv_paly_type_living;
    private TextView tv_paly_type_video;
    private PromptView view_prompt;
    private TextView tv_paly_type;


    /**
     * Read from the arguments; a value of 0 or less finishes the host activity. It is the key for
     * VipClassEntity lookups, presenter requests and the last-watched preference.
     */
    private int classId;
    /**
     * Also settable through setClassName; it goes into player beans and, joined with classNo, into
     * the download record's class name.
     */
    private String className;
    private int classTypeId;
    private String classImg;
    private String classNo;

    /**
     * Used to look up a SingleSkuEntity, whose name goes into the player beans when one is found;
     * the raw id is passed either way.
     */
    private int skuId;
    /**
     * A value of 1 hides the study-progress header even for a joined class.
     */
    private int interviewTag;
    /**
     * 是否为cet4课程
     */
    private boolean isCet4 = false;
    /**
     * 是否为旁听课
     */
    private boolean isSitInOnLesson = false;

    /**
     * Cleared and refilled, never reassigned. The same instance goes to the ScheduleAdapter
     * constructor, and each refill is followed by notifyDataSetChanged.
     */
    private List<ChapterBean> chapterList = new ArrayList<>();
    /**
     * Filled only by setCourseRecord with the presenter's play records, and passed to the adapter
     * at construction.
     */
    private Map<Integer, VideoRecordingBean> beanMap = new HashMap<>();

    /**
     * Maps a lesson id to its courseware download record. It is rebuilt in setListData,
     * setDBListData and onResume, and gains an entry in start2Down. openCourseWare reads it:
     * downState 1 opens the file, any other state shows a toast, and no entry starts a download.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    /**
     * Shared by setListData and setDBListData, so loading course records, importing play history
     * and expanding to the current lesson run only for the first non-empty list from either
     * source.
     */
    private boolean isAlreadyExpand = false;
    /**
     * Fetched lazily from the DAO session the first time onEvent or start2Down needs it.
     */
    TextDownBeanDao dao;

    /**
     * Assigned in initDataAfterView; onEvent uses it to find a live task by file path.
     */
    TextDownManager downloadUtils;
    private SchedulePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_course;
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments every field keeps its default and the header stays hidden.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classTypeId = bundle.getInt("classTypeId");
            className = bundle.getString("className");
            classImg = bundle.getString("classImg");
            classNo = bundle.getString("classNo");
            skuId = bundle.getInt("skuId");
            interviewTag = bundle.getInt("InterviewTag");
            isSitInOnLesson = bundle.getBoolean("isSitInOnLesson");
            isCet4 = bundle.getBoolean("isCet4");
            // Finishing the activity does not end this method; the remaining fields are still set
            // and the presenter is still created.
            if (classId <= 0) {
                getActivity().finish();
            }
            // This check can only switch a lesson to sit-in, never back. A class that is not among
            // the joined VIP classes is treated as sit-in even when the argument said false.
            if (!isSitInOnLesson && !VipClassIdUtils.isJoinedVipClass(classId)) {
                isSitInOnLesson = true;
            }
            // The progress header is shown only for joined classes whose interviewTag is not 1.
            // This flag also decides whether the header views get bound at all.
            isShowStudyProgress = (isSitInOnLesson || interviewTag == 1) ? false : true;
        }
        // Created outside the arguments check, so onDetach, onResume and the event handlers always
        // have a presenter.
        presenter = new SchedulePresenter(this);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        elv_schedule = (ExpandableListView) FBIF(R.id.elv_schedule);
        initStateView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // Inflated against the list with attachToRoot false so addHeaderView attaches it. The
        // header is added in every mode; only its binding depends on isShowStudyProgress.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_schedule_headview, elv_schedule, false);
        elv_schedule.addHeaderView(headView);
        if (isShowStudyProgress) {
            initHeadView(headView);
        }
    }

    @Override
    public void initDataAfterView() {
        downloadUtils = TextDownManager.getInstance();
        //设置适配器
        scheduleAdapter = new ScheduleAdapter(chapterList, textDownMap, beanMap, isSitInOnLesson);
        elv_schedule.setAdapter(scheduleAdapter);
        // 请求接口
        if (isCet4) {
            presenter.refreshChapters(classId, LoginUserManager.getInstance().getUserId());
        } else if (isSitInOnLesson) {
            presenter.loadChapterList(classId);
        } else {
            presenter.loadDbChapters(classId);
            presenter.loadChapters(classId, LoginUserManager.getInstance().getStudentId());
        }
        // Progress is requested only when the header views were bound in initView.
        if (isShowStudyProgress) {
            presenter.loadStudyProgress(classId, LoginUserManager.getInstance().getStudentId());
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Reached only when isShowStudyProgress is true. Until it runs, every header field is null.
     */
    private void initHeadView(View headerView) {
        progress_teacher = (ProgressRing) headerView.findViewById(R.id.progress_teacher);
        progress_mine = (ProgressRing) headerView.findViewById(R.id.progress_mine);
        progress_class = (ProgressRing) headerView.findViewById(R.id.progress_class);
        tv_teacher_percent = (TextView) headerView.findViewById(R.id.tv_teacher_percent);
        tv_mine_percent = (TextView) headerView.findViewById(R.id.tv_mine_percent);
        tv_class_percent = (TextView) headerView.findViewById(R.id.tv_class_percent);
        tv_exam = (TextView) headerView.findViewById(R.id.tv_exam);
        rl_have_date_layout = (RelativeLayout) headerView.findViewById(R.id.rl_have_date_layout);
        rl_no_date_layout = (RelativeLayout) headerView.findViewById(R.id.rl_no_date_layout);
        tv_exam.setBackground(CommonUtils.createRoundedStrokeDrawable(5, 0, R.color.cl_47c88a, R.color.cl_47c88a));

        tv_notbegin_date = (TextView) headerView.findViewById(R.id.tv_notbegin_date);
        tv_notbegin_time = (TextView) headerView.findViewById(R.id.tv_notbegin_time);
        rl_notbegin_layout = (RelativeLayout) headerView.findViewById(R.id.rl_notbegin_layout);
        rl_notbegin_layout.setBackground(CommonUtils.createRoundedStrokeDrawable(5, 1, R.color.cl_47c88a, R.color.cl_ffffff));
        sdv_downShow = (SimpleDraweeView) headerView.findViewById(R.id.sdv_downShow);
        ImageLoader.loadResourceImage(sdv_downShow, R.drawable.v3_0_schedule_showdown);
        tv_top_record = (TextView) headerView.findViewById(R.id.tv_top_record);
        // The dated layout starts visible; setStudyProgress hides it when the class has not
        // started and no progress data exists.
        rl_have_date_layout.setVisibility(View.VISIBLE);

        tv_paly_type = (TextView) headerView.findViewById(R.id.tv_paly_type);
        tv_paly_type_living = (TextView) headerView.findViewById(R.id.tv_paly_type_living);
        tv_paly_type_video = (TextView) headerView.findViewById(R.id.tv_paly_type_video);
        view_prompt = (PromptView) headerView.findViewById(R.id.view_prompt);
    }

    /**
     * Only the two trace-engine calls run here. Taps on list rows reach this fragment as
     * ScheduleClickEvent, not through this handler.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A priority-1 main-thread subscriber, so EventBus delivers to it before subscribers of the
     * default priority 0. The view id on the event selects the action.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ScheduleClickEvent event) {
        int viewId = event.getViewId();
        // For the purchase row the chapter id is sent as the upgrade id. Only when toBuyLesson
        // opens the upgrade screen is ClassUpgradeEvent posted and the activity finished.
        if (viewId == R.id.rl_need_buy) {
            // 需购买
            ChapterBean chapter = event.getChapter();
            if (chapter != null) {
                if (toBuyLesson("" + chapter.getChapterId())) {
                    EventBusHelper.postEvent(new ClassUpgradeEvent());
                    getActivity().finish();
                }
            }
        } else {
            Lesson lesson = event.getLesson();
            if (lesson != null) {
                if (viewId == R.id.ll_course_textbook) {
                    openCourseWare(lesson);
                } else if (viewId == R.id.ll_right || viewId == R.id.rl_content_layout) {
                    // Type 99 is checked before state, so such lessons always go to toVideo. Other
                    // lessons with a state other than 1 or 2 do nothing on tap.
                    if (lesson.getType() == 99) {
                        toVideo(lesson);
                    } else if (lesson.getState() == 1) {
                        //直播中
                        if (LessonHelper.isInterviewLesson(lesson)) {
                            if ("INTERVIEW_CLASS".equals(lesson.getClassType())) {
                                toMnClassLiving(isSitInOnLesson, lesson);
                            } else {
                                toLiving(lesson);
                            }
                        } else {
                            toLiving(lesson);
                        }
                    } else if (lesson.getState() == 2) {
                        //回放
                        toRecord(lesson);
                    }
                }
            }
        }
    }

    /**
     * A plain subscriber, so it runs on the posting thread. On status 0 it checks every tracked
     * courseware entry, not just the one the event came from. Any entry whose file path has no
     * task left in the manager gets downState 1, is saved, and its file goes to xorFileToBackup.
     */
    @Subscribe
    public void onEvent(TaskEvent event) {
        if (event != null && event.getStatus() == 0) {
            boolean isChange = false;
            if (dao == null) {
                dao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
            }
            for (long id : textDownMap.keySet()) {
                DownloadTask task = downloadUtils.findByPath(textDownMap.get(id).getFilepath());
                if (task == null) {
                    textDownMap.get(id).setDownState(1);
                    dao.update(textDownMap.get(id));
                    FileXorUtils.xorFileToBackup(textDownMap.get(id).getFilepath());
                    isChange = true;
                }
            }
            // The adapter is notified only when at least one entry was updated.
            if (isChange) {
                scheduleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Three outcomes. With progress data the three rings and percentages show its values. Without
     * data, if the class start date is before server time, all three show 0%; otherwise the
     * no-date layout replaces the dated one. The class entity is looked up even when it ends up
     * unused.
     */
    @Override
    public void setStudyProgress(StudyProgressBean studyProgressBean) {
        VipClassEntity classEntity = LessonHelper.findVipClassById(classId);
        rl_have_date_layout.setVisibility(View.VISIBLE);
        rl_no_date_layout.setVisibility(View.GONE);
        if (studyProgressBean != null) {
            progress_teacher.setProgress(studyProgressBean.getTeacherProgress());
            tv_teacher_percent.setText(studyProgressBean.getTeacherProgress() + "%");
            progress_mine.setProgress(studyProgressBean.getMyAvgProgress());
            tv_mine_percent.setText(studyProgressBean.getMyAvgProgress() + "%");
            progress_class.setProgress(studyProgressBean.getClassAvgProgress());
            tv_class_percent.setText(studyProgressBean.getClassAvgProgress() + "%");
        } else if (classEntity.getStartDate() < ServerTimeHelper.getServerTime()) {
            progress_teacher.setProgress(0);
            tv_teacher_percent.setText("0%");
            progress_mine.setProgress(0);
            tv_mine_percent.setText("0%");
            progress_class.setProgress(0);
            tv_class_percent.setText("0%");
        } else {
            rl_have_date_layout.setVisibility(View.GONE);
            rl_no_date_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The video length goes through parseHhMmToMinutes into time. isFinish is 1 only when the
     * saved max progress equals time exactly: time 45 with maxProgress 45 gives 1, with 44 gives
     * 0. With no saved record, watchProgress, lastMaxProgress and isFinish all stay 0.
     */
    private void toVideo(Lesson lesson) {
        String lectureId = lesson.getLectureId();
        int time = DateUtils.parseHhMmToMinutes(lesson.getVideo_videoLength());
        String player_type = lesson.getVideo_player_type();
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        // The record is looked up by class id, lesson id and the user's student id.
        VideoRecordingBean targetRecord = VideoRecordManager.getInstance().findVideoRecording(lesson.getClassId(), lesson.getId(), userInfo.getStudentId());
        int watchProgress = 0;
        int lastMaxProgress = 0;
        int isFinish = 0;
        if (targetRecord != null) {
            watchProgress = targetRecord.getProgress();
            lastMaxProgress = targetRecord.getMaxProgress();

            if (lastMaxProgress == time) {
                isFinish = 1;
            } else {
                isFinish = 0;
            }
        }
        // An implicit ACTION_VIEW intent on a custom-scheme URI; the extras below are everything
        // the receiving screen gets.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://com.evdanix.duiaapp.duiavideo"));
        //学习卡id
        intent.putExtra("studentId", userInfo.getStudentId());
        //用户id
        intent.putExtra("userId", userInfo.getId());
        //班级id
        intent.putExtra("classId", lesson.getClassId());
        //课程id
        intent.putExtra("courseId", (int) (long) lesson.getId());
        //是否为旁听课
        if (isSitInOnLesson) {
            // Sent as the int 1 or 0, not as a boolean.
            intent.putExtra("isSitInOnLesson", 1);
        } else {
            intent.putExtra("isSitInOnLesson", 0);
        }
        //课程题目
        intent.putExtra("courseName", lesson.getCourseName());
        intent.putExtra("chapterName", lesson.getChapterName());
        //视频最大时长
        intent.putExtra("lastVideoLength", time);
        //断点时长
        intent.putExtra("watchProgress", watchProgress);
        //最大时长
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        //是否看完
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", player_type);
        startActivity(intent);
    }

    /**
     * 小班课直播
     */
    private void toMnClassLiving(boolean isSitInOnLesson, Lesson lesson) {
        // Builds the bean for the small-class live SDK from the lesson, the logged-in user, the
        // SKU and the class entity. setAction is called at several points with different codes,
        // and a different set is used for sit-in and joined users.
        MNLivingVodBean mnLivingVodBean = new MNLivingVodBean();
        mnLivingVodBean.isLogin = true;
        mnLivingVodBean.setAction(2);
        mnLivingVodBean.classID = lesson.getClassId();
        mnLivingVodBean.courseId = lesson.getId();
        mnLivingVodBean.startTime = lesson.getStartTime();
        mnLivingVodBean.endTime = lesson.getEndTime();
        // This parameter shadows the field of the same name; every caller in this class passes the
        // field.
        if (isSitInOnLesson) {
            mnLivingVodBean.setAction(1024, 8, 8);
        } else {
            mnLivingVodBean.setAction(1024);
        }
        mnLivingVodBean.liveId = lesson.getCcRoomId();
        mnLivingVodBean.play_pass = lesson.getPlayPass();
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mnLivingVodBean.picUrl = userInfo.getPicUrl();
            // Uses the username unless subStrNull of it is empty, then the student name. toRecord
            // prefers them the other way round.
            mnLivingVodBean.username = !StringUtils.subStrNull(userInfo.getUsername()).equals("") ? userInfo.getUsername() : userInfo.getStudentName();
            mnLivingVodBean.realname = userInfo.getStudentName();
            mnLivingVodBean.userID = userInfo.getId();
            mnLivingVodBean.studentId = userInfo.getStudentId();
            mnLivingVodBean.userPassWord = userInfo.getPassword();
        }
        mnLivingVodBean.title = lesson.getCourseName();
        mnLivingVodBean.id = lesson.getId().intValue();
        // The SKU name is filled only when a SingleSkuEntity exists for skuId; skuID is set either
        // way.
        SingleSkuEntity skuEntity = SkuSelectionManager.findSingleSku(skuId);
        if (skuEntity != null) {
            mnLivingVodBean.skuName = skuEntity.getName();
        }
        mnLivingVodBean.skuID = skuId;
        mnLivingVodBean.setAction(512);
        mnLivingVodBean.className = className;
        mnLivingVodBean.chapterName = lesson.getChapterName();
        mnLivingVodBean.courseName = lesson.getCourseName();

        // Schedule id, class type and class number come from the lesson's own class. Without a
        // matching entity they keep the bean's defaults.
        VipClassEntity classEntity = LessonHelper.findVipClassById(mnLivingVodBean.classID);
        if (classEntity != null) {
            mnLivingVodBean.classScheduleId = classEntity.getClassScheduleId();
            mnLivingVodBean.classTypeId = classEntity.getClassTypeId();
            mnLivingVodBean.classNo = classEntity.getClassNo();
        }

        MNLivingVodHelper.jumpLivingSDK(getActivity(), mnLivingVodBean);
        // The tracking label separates small-class entries from the plain schedule entries that
        // toLiving reports.
        EventTracker.trackEnterCourseLiving("班级课表-小班课", "1");
    }

    /**
     * Builds the standard live bean. Sit-in adds one action, and an "INTERVIEW_CLASS" classroom
     * type adds another. Type 1 lessons use the CC room id and play password; every other type
     * uses the live room id and no password.
     */
    public void toLiving(Lesson lesson) {
        LivingVodBean livingBean = new LivingVodBean();
        livingBean.isLogin = true;
        livingBean.setAction(2, 1024);
        livingBean.classID = lesson.getClassId();
        livingBean.courseId = lesson.getId();
        livingBean.id = lesson.getId().intValue();
        livingBean.startTime = lesson.getStartTime();
        livingBean.endTime = lesson.getEndTime();
        if (isSitInOnLesson) {
            livingBean.setAction(8);
            if ("INTERVIEW_CLASS".equals(lesson.getClassroomType())) {
                livingBean.setAction(4096);
            }
        }
        if (1 == lesson.getType()) {
            livingBean.setAction(64);
            livingBean.liveId = lesson.getCcRoomId();
            livingBean.play_pass = lesson.getPlayPass();
        } else {
            livingBean.setAction(32);
            livingBean.liveId = lesson.getLiveRoomId();
        }
        livingBean.id = lesson.getId().intValue();
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            livingBean.picUrl = userInfo.getPicUrl();
            // The username is used as it is, with no fallback to the student name as in the other
            // two launchers.
            livingBean.username = userInfo.getUsername();
            livingBean.realname = userInfo.getStudentName();
            livingBean.userID = userInfo.getId();
            livingBean.studentId = userInfo.getStudentId();
            livingBean.userPassWord = userInfo.getPassword();
        }
        livingBean.title = lesson.getCourseName();
        SingleSkuEntity skuEntity = SkuSelectionManager.findSingleSku(skuId);
        if (skuEntity != null) {
            livingBean.skuName = skuEntity.getName();
        }
        livingBean.skuID = skuId;
        livingBean.setAction(512);
        livingBean.className = className;
        livingBean.chapterName = lesson.getChapterName();
        livingBean.courseName = lesson.getCourseName();

        VipClassEntity classEntity = LessonHelper.findVipClassById(livingBean.classID);
        if (classEntity != null) {
            livingBean.classScheduleId = classEntity.getClassScheduleId();
            livingBean.classTypeId = classEntity.getClassTypeId();
            livingBean.classNo = classEntity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(getActivity(), livingBean);

        EventTracker.trackEnterCourseLiving("班级课表", "1");
    }

    /**
     * Builds the replay bean. classID is this fragment's class, while className comes from the
     * lesson's own class; a lesson from another class therefore mixes both.
     */
    public void toRecord(Lesson lesson) {
        if (lesson == null) {
            return;
        }
        LivingVodBean livingBean = new LivingVodBean();
        // findSingleSku is called twice, once for the check and once for the name.
        if (SkuSelectionManager.findSingleSku(skuId) != null) {
            livingBean.skuName = SkuSelectionManager.findSingleSku(skuId).getName();
        }
        livingBean.isLogin = true;
        livingBean.classID = classId;
        livingBean.startTime = lesson.getStartTime();
        livingBean.endTime = lesson.getEndTime();
        livingBean.setAction(1024);
        // For type 1 lessons, down_state 12 selects action 256 and passes the lesson's file path;
        // any other down_state selects 64 and 16 and no path. The CC ids and play password are set
        // in both cases.
        if (1 == lesson.getType()) {
            if (lesson.getDown_state() == 12) {
                livingBean.setAction(256);
            } else {
                livingBean.setAction(64, 16);
            }
            livingBean.vodPlayUrl = lesson.getCcRoomId();
            livingBean.vodccLiveId = lesson.getVideoId();
            livingBean.vodccRecordId = lesson.getCcPlaybackId();
            if (lesson.getDown_state() == 12) {
                livingBean.filePath = lesson.getFilePath();
            }
            livingBean.play_pass = lesson.getPlayPass();
        } else {
            // For the other types, down_state 400 selects action 128 and a local file path; any
            // other value selects 32 and 16.
            if (lesson.getDown_state() == 400) {
                livingBean.setAction(128);
            } else {
                livingBean.setAction(32, 16);
            }
            livingBean.vodPlayUrl = lesson.getVideoId();//视频流
            livingBean.vodPostChatID = lesson.getLiveRoomId();
            if (lesson.getDown_state() == 400) {
                // The path is made to name record.xml. "/a/b" becomes "/a/b/record.xml", and
                // "/a/b/record.xml" is kept. The test is contains, not endsWith.
                if (lesson.getFilePath().contains("record.xml")) {
                    livingBean.filePath = lesson.getFilePath();
                } else {
                    livingBean.filePath = lesson.getFilePath() + File.separator + "record.xml";
                }
            }
        }
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            livingBean.picUrl = userInfo.getPicUrl();
            // Student name first, falling back to username when it is empty, the reverse of
            // toMnClassLiving.
            livingBean.username = !StringUtils.subStrNull(userInfo.getStudentName()).equals("") ? userInfo.getStudentName() : userInfo.getUsername();
            livingBean.realname = userInfo.getStudentName();
            livingBean.userID = userInfo.getId();
            livingBean.studentId = userInfo.getStudentId();
        }

        livingBean.title = lesson.getCourseName();
        livingBean.courseId = lesson.getId();
        livingBean.id = lesson.getId().intValue();
        livingBean.skuID = skuId;
        livingBean.setAction(512);
        // Sit-in adds its action after 512, on top of the ones set above.
        if (isSitInOnLesson) {
            livingBean.setAction(8);
        }


        VipClassEntity lessonClass = LessonHelper.findVipClassById(lesson.getClassId());
        if (lessonClass != null) {
            livingBean.className = lessonClass.getTitle();
        }
        VipClassEntity classEntity = LessonHelper.findVipClassById(livingBean.classID);
        if (classEntity != null) {
            livingBean.classScheduleId = classEntity.getClassScheduleId();
            livingBean.classTypeId = classEntity.getClassTypeId();
            livingBean.classNo = classEntity.getClassNo();
        }
        VideoRecordingBean cacheRecord = null;
        // 包名含 duiaapp 时按学习卡id查询播放记录，否则按用户id
        if (getActivity().getPackageName().contains("duiaapp")) {
            cacheRecord = VideoRecordManager.getInstance().findVideoRecording(livingBean.classID, livingBean.courseId,
                    livingBean.studentId);
        } else {
            cacheRecord = VideoRecordManager.getInstance().findVideoRecording(livingBean.classID, livingBean.courseId,
                    livingBean.userID);
        }
        // With no saved record, the three progress fields keep the bean's defaults.
        if (cacheRecord != null) {
            livingBean.lastProgress = cacheRecord.getProgress();
            livingBean.lastMaxProgress = cacheRecord.getMaxProgress();
            livingBean.lastVideoLength = cacheRecord.getVideoLength();
        }
        livingBean.chapterName = lesson.getChapterName();
        livingBean.courseName = lesson.getCourseName();
        LivingVodHelper.jumpLivingHuiFang(getActivity(), livingBean);
        EventTracker.trackEnterOpenclassLiving("班级课表", "2");
    }

    /**
     * Decides between opening, waiting and downloading from textDownMap, keyed by lesson id. The
     * last-watched id is saved in all three cases, narrowed to int.
     */
    public void openCourseWare(Lesson lesson) {

        if (textDownMap.get(lesson.getId()) != null) {

            if (textDownMap.get(lesson.getId()).getDownState() == 1) {
                Intent intent = new Intent(getActivity(),
                        OpenTextActivity.class);
                intent.putExtra("fileName", lesson.getCourseName());
                intent.putExtra("source", 2);
                intent.putExtra("filePath", textDownMap.get(lesson.getId()).getFilepath());
                getActivity().startActivity(intent);
            } else {
                ToastHelper.showCenterMessage("下载中");
            }
        } else {
            // No entry means no download exists yet, so a permission check and a download start.
            pre2Down(lesson);
        }
        AppPreferences.setBanjiLastWatchId(classId, lesson.getId().intValue());

    }

    /**
     * Refills chapterList from the network result. Sit-in marks every chapter and lesson as bought
     * first. The header's first-course date is then set, download records are replaced and synced
     * with disk, and on the first non-empty list the play records are loaded and the list expands
     * to the current lesson.
     */
    @Override
    public void setListData(List<ChapterBean> dataList, Map<Long, TextDownBean> downMap) {
        chapterList.clear();
        if (CommonUtils.isListNotEmpty(dataList)) {
            // The state view shows SUCCESS when there is data. With no data it shows RELOAD when
            // offline and EMPTY otherwise.
            setStateView(SUCCESS);
            // Both chapters and their lessons are set to buy 1; setDBListData sets only the
            // lessons.
            if (isSitInOnLesson) {
                for (ChapterBean chapterBean : dataList) {
                    chapterBean.setBuy(1);
                    for (Lesson childLesson : chapterBean.getChildList()) {
                        childLesson.setBuy(1);
                    }
                }
            }
            chapterList.addAll(dataList);
            // Uses the first lesson of the first chapter, only for non-cet4 classes with the
            // header bound.
            if (!isCet4 && isShowStudyProgress) {
                if (dataList.get(0) != null) {
                    if (CommonUtils.isListNotEmpty(dataList.get(0).getChildList())) {
                        setFirstCourseDate(dataList.get(0).getChildList().get(0));
                    }
                }
            }
            // Group 0 is toggled twice and ends in the state it started in.
            if (elv_schedule.isGroupExpanded(0)) {
                elv_schedule.collapseGroup(0);
                elv_schedule.expandGroup(0);
            } else {
                elv_schedule.expandGroup(0);
                elv_schedule.collapseGroup(0);
            }
            textDownMap.clear();
            textDownMap.putAll(downMap);
            //与磁盘上的下载数据同步
            if (!TextDownSync.syncLessonRecords(presenter.flattenLessons(chapterList), classId, className, classImg)) {
                textDownMap.clear();
                textDownMap.putAll(presenter.getDownloadedBeans(chapterList));
            }
            scheduleAdapter.notifyDataSetChanged();

            if (!isAlreadyExpand) {
                presenter.loadCourseRecord(classId, LoginUserManager.getInstance().getStudentId());
                isAlreadyExpand = true;
                VideoRecordManager.getInstance().importPlayHistory(classId);
                // 展示上次学习页面
                ScheduleHelper.expandToCurrent(chapterList, elv_schedule, scheduleAdapter);
            }
        } else {
            // chapterList has already been cleared here, but the adapter is not notified in this
            // branch.
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                setStateView(RELOAD);
            } else {
                setStateView(EMPTY);
            }
        }
    }

    /**
     * Same flow as setListData for cached chapters, with three differences. There is no disk sync,
     * chapters are not marked bought, and an empty list leaves the state view unchanged when the
     * device is online.
     */
    @Override
    public void setDBListData(List<ChapterBean> dataList, Map<Long, TextDownBean> downMap) {
        chapterList.clear();
        if (CommonUtils.isListNotEmpty(dataList)) {
            setStateView(SUCCESS);
            if (isSitInOnLesson) {
                for (ChapterBean chapterBean : dataList) {
                    for (Lesson childLesson : chapterBean.getChildList()) {
                        childLesson.setBuy(1);
                    }
                }
            }
            chapterList.addAll(dataList);
            if (!isCet4 && isShowStudyProgress && dataList.get(0) != null
                    && CommonUtils.isListNotEmpty(dataList.get(0).getChildList())) {
                setFirstCourseDate(dataList.get(0).getChildList().get(0));
            }
            if (elv_schedule.isGroupExpanded(0)) {
                elv_schedule.collapseGroup(0);
                elv_schedule.expandGroup(0);
            } else {
                elv_schedule.expandGroup(0);
                elv_schedule.collapseGroup(0);
            }
            textDownMap.clear();
            textDownMap.putAll(downMap);
            scheduleAdapter.notifyDataSetChanged();
            if (CommonUtils.isListNotEmpty(dataList)) {
                if (!isAlreadyExpand) {
                    presenter.loadCourseRecord(classId, LoginUserManager.getInstance().getStudentId());
                    isAlreadyExpand = true;
                    VideoRecordManager.getInstance().importPlayHistory(classId);
                    //展示上次学习页面
                    ScheduleHelper.expandToCurrent(chapterList, elv_schedule, scheduleAdapter);
                }
            }
        } else {
            // Uses the application context rather than the activity, and shows RELOAD only when
            // offline.
            if (!NetworkUtils.isNetworkConnected(AppContextHolder.getApplication())) {
                setStateView(RELOAD);
            }
        }
    }

    /** True when the upgrade screen opened; false after a refusal toast. */
    public boolean toBuyLesson(String upgradeId) {
        // The network is checked first; offline gives a toast and false without looking up the
        // class.
        if (NetworkUtils.isNetworkConnected(AppContextHolder.getApplication())) {
            VipClassEntity classEntity = LessonHelper.findVipClassById(classId);
            // A payTermsStatus of 1 blocks the upgrade with a toast.
            if (classEntity.getPayTermsStatus() == 1) {
                ToastHelper.showCenterMessage("您的课程为分期付款，补齐全款才可以升级班型!");
                return false;
            }
            // The class id, the upgrade id and the class-student id are passed as strings.
            IntentUtils.jumpToUpgradeClass(getActivity(), classId + "", upgradeId, classEntity.getClassStudentId()
                    + "");
            return true;
        } else {
            ToastHelper.showCenterMessage("网络连接异常");
            return false;
        }
    }

    /**
     * Null or empty records leave beanMap as it was, so earlier records stay shown. The header's
     * last-watched line is refreshed either way from the locally stored recordings for this class
     * and student.
     */
    @Override
    public void setCourseRecord(Map<Integer, VideoRecordingBean> beans) {
        if (beans != null && beans.size() > 0) {
            beanMap.clear();
            beanMap.putAll(beans);
            scheduleAdapter.notifyDataSetChanged();
            if (elv_schedule.isGroupExpanded(0)) {
                elv_schedule.collapseGroup(0);
                elv_schedule.expandGroup(0);
            } else {
                elv_schedule.expandGroup(0);
                elv_schedule.collapseGroup(0);
            }
        }
        if (isShowStudyProgress) {
            setLastWatchLesson(VideoRecordManager.getInstance().queryRecordingsByClass(classId,
                    LoginUserManager.getInstance().getStudentId()));
        }
    }

    /**
     * The date shows the class start date, not the lesson's. The time range comes from the lesson
     * and is blank for type 99, e.g. "19:00-21:00".
     */
    private void setFirstCourseDate(Lesson lesson) {
        VipClassEntity classEntity = LessonHelper.findVipClassById(classId);
        tv_notbegin_date.setText(DateUtils.formatDate(classEntity.getStartDate(), "yyyy-MM-dd"));
        if (lesson.getType() != 99) {
            tv_notbegin_time.setText(lesson.getStartTime() + "-" + lesson.getEndTime());
        } else {
            tv_notbegin_time.setText("");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the view from the presenter after the fragment leaves its activity.
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        // The download listener is removed by this class's name before the view is destroyed, then
        // both timer listeners are cleared.
        DownloadController.getInstance().removeListener(CourseFragment.class.getName());
        super.onDestroyView();
        TimerHelper.getInstance().releaseOpenClassListener();
        TimerHelper.getInstance().setLessonListener(null);
    }

    /**
     * Does nothing while chapterList is empty. With a last-watched lesson, the button resumes it;
     * otherwise it starts the first playable lesson, or shows a toast when there is none. A new
     * click listener is bound on each call.
     */
    private void setLastWatchLesson(List<VideoRecordingBean> videoRecords) {
        if (!CommonUtils.isListNotEmpty(chapterList)) {
            return;
        }
        final Lesson lastLesson = ScheduleHelper.findLastWatchedLesson(chapterList, videoRecords);
        if (lastLesson != null) {
            tv_top_record.setText("最近学到：" + lastLesson.getCourseName());
            tv_exam.setText("继续学习");
            BindingClickHelper.bindClick(tv_exam, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Same routing as onItemClick: type 99 first, then state 1 for live and state
                    // 2 for replay; other states do nothing.
                    if (lastLesson.getType() == 99) {
                        toVideo(lastLesson);
                    } else {
                        if (lastLesson.getState() == 1) {
                            //直播中
                            if (LessonHelper.isInterviewLesson(lastLesson)) {
                                if ("INTERVIEW_CLASS".equals(lastLesson.getClassType())) {
                                    toMnClassLiving(isSitInOnLesson, lastLesson);
                                } else {
                                    toLiving(lastLesson);
                                }
                            } else {
                                toLiving(lastLesson);
                            }
                        } else if (lastLesson.getState() == 2) {
                            //回放
                            toRecord(lastLesson);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            tv_top_record.setText("");
            tv_exam.setText("开始学习");
            // Chosen when the button is bound, not when it is tapped.
            final Lesson fallbackLesson = ScheduleHelper.findFirstPlayableLesson(chapterList);
            BindingClickHelper.bindClick(tv_exam, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (fallbackLesson != null) {
                        if (fallbackLesson.getType() == 99) {
                            toVideo(fallbackLesson);
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        // The checks are ordered differently here, interview before state, but the
                        // outcome matches the other routes.
                        if (LessonHelper.isInterviewLesson(fallbackLesson)) {
                            if (fallbackLesson.getState() == 1) {
                                if ("INTERVIEW_CLASS".equals(fallbackLesson.getClassType())) {
                                    toMnClassLiving(isSitInOnLesson, fallbackLesson);
                                } else {
                                    toLiving(fallbackLesson);
                                }
                            } else if (fallbackLesson.getState() == 2) {
                                //回放
                                toRecord(fallbackLesson);
                            }
                        } else {
                            if (fallbackLesson.getState() == 1) {
                                //直播中
                                toLiving(fallbackLesson);
                            } else if (fallbackLesson.getState() == 2) {
                                //回放
                                toRecord(fallbackLesson);
                            }
                        }

                    } else {
                        ToastHelper.showCenterMessage("没有可学习的课程");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    /**
     * Only online does this rerun initDataAfterView, which rebuilds the adapter and reissues every
     * load for the current mode.
     */
    @Override
    public void RequestInterfaceAgain() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            initDataAfterView();
        }
    }

    /**
     * 下载之前，判断权限
     *
     * @param lesson 课程信息
     */
    private void pre2Down(final Lesson lesson) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            start2Down(lesson);
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    onPermissionResult(granted);
                }

                public void onPermissionResult(Boolean granted) throws Exception {
                    if (granted) {
                        start2Down(lesson);
                    } else {
                        ToastHelper.showCenterMessage("缺少必要权限，请在手机设置中开启");
                    }
                }
            });
        }
    }

    /**
     * Queues a courseware download and its database record. An empty PPT URL or no network returns
     * early. On mobile data the task is created paused (status 2); the first time NET_ALLOW is off
     * a dialog offers to allow mobile downloads, and later times only a toast shows. Wi-Fi creates
     * status 0, and other network types show a toast and leave the status unset.
     */
    public void start2Down(Lesson lesson) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastHelper.showLong("当前网络不可用");
        }
        String downUrl = lesson.getPptUrl();
        if (TextUtils.isEmpty(downUrl)) {
            ToastHelper.showLong("文件下载地址错误");
            return;
        }
        final DownloadTask task = new DownloadTask();
        task.setUrl(ImageUrlHelper.buildImageUrl(downUrl));
        task.setCourseId(0);

        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastHelper.showCenterMessage("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            if (!NetSettings.getInstance().getBoolean(getActivity(), "NET_ALLOW", false)) {
                PreferenceWrapper warnPrefs = new PreferenceWrapper(getActivity(), "TEXT_DOWN");
                int warnedFlag = warnPrefs.getInt("DOWN_WARN_K", 0);
                if (warnedFlag == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetSettings.getInstance().putBoolean(getActivity(), "NET_ALLOW", true);
                                }
                            }).create();
                    dialog.show();
                    // The warning flag is set as soon as the dialog shows, whichever button the
                    // user later picks.
                    warnPrefs.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastHelper.showCenterMessage("当前为非WiFi网络，已为您暂停缓存");
                }
            } else {
                ToastHelper.showCenterMessage("当前为非WiFi网络，已为您暂停缓存");
            }

            task.setStatus(2);
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            task.setStatus(0);
        } else {
            ToastHelper.showCenterMessage("当前为非WiFi网络，已为您暂停缓存");
        }
        task.setRemark(lesson.getCourseName());
        // The task's threadCount and createTime fields carry the class id and the lesson id.
        task.setThreadCount(lesson.getClassId());
        task.setCreateTime(lesson.getId());
        // Type 0 and the lesson's chapter id form the folder below the class id.
        String filePath = dowloadPath(lesson.getClassId() + "", 0, lesson.getChapterId(), lesson.getId());
        task.setPath(filePath);
        if (dao == null) {
            dao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        }
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(lesson.getId());
        bean.setDownState(0);
        bean.setTitle(lesson.getCourseName());
        bean.setFilepath(filePath);
        bean.setClassname(className + classNo);
        bean.setCourseName(lesson.getCourseName());
        bean.setDownType(0);//下载类型为文件
        bean.setChapterName(lesson.getChapterName());
        bean.setDownUrl(ImageUrlHelper.buildImageUrl(downUrl));
        bean.setClassImg(classImg);
        bean.setClasstype(classTypeId);
        bean.setChapterOrder(lesson.getChapterId());
        // Starts at -1 with downState 0; onEvent later sets downState to 1.
        bean.setMaxReadPageNum(-1);
        bean.setClassId(classId);
        dao.insert(bean);
        textDownMap.put(lesson.getId(), bean);
        // The record is inserted and put in the map before the task is queued, so the row shows
        // its new state as soon as the adapter is notified.
        TextDownManager.addTask(task);
        scheduleAdapter.notifyDataSetChanged();
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            ToastHelper.showCenterMessage("已加入缓存列表！");
        }

    }


    /**
     * Builds root + classname/type/chapterIndex/ + courseId.pdf. With phonePath "/sd/app/", class
     * "12", type 0, chapter 3 and course 88, the result is "/sd/app/12/0/3/88.pdf". Each root is
     * prepended as it is, so it must end with a separator. When the custom path is chosen but
     * empty and phonePath is set, basePath stays "" and the result is just "88.pdf".
     */
    public String dowloadPath(String classname, int type, int chapterIndex,
                              long courseId) {
        String basePath = "";
        if (AppUtils.useCustomPath) {
            if (!TextUtils.isEmpty(AppUtils.customPath)) {
                basePath = AppUtils.customPath + classname + File.separator + type + File.separator
                        + chapterIndex + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                basePath = AppUtils.phonePath + classname + File.separator + type + File.separator
                        + chapterIndex + File.separator;
            }
        }
        // When phonePath is empty, this replaces whatever was built above. It uses app-specific
        // external storage if available, otherwise the cache directory.
        if (TextUtils.isEmpty(AppUtils.phonePath)) {
            if (AppUtils.isExternalStorageAvailable()) {
                basePath = AppUtils.getExternalStorageDir() + File.separator + "Android/data/"
                        + AppContextHolder.getApplication().getPackageName() + File.separator + classname
                        + File.separator + type + File.separator + chapterIndex + File.separator;
            } else {
                basePath = getActivity().getApplicationContext().getCacheDir() + File.separator + classname
                        + File.separator + type + File.separator + chapterIndex + File.separator;
            }

        }
        final File dir = new File(basePath);
        // The folder is created on a separate thread and this method returns without waiting for
        // it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!dir.exists()) {
                    Log.e("DUIA_", "++mkdirs :" + dir.mkdirs());
                }
            }
        }).start();
        return basePath + courseId + ".pdf";
    }

    /**
     * Rebuilds the download map from the presenter on each resume, so records changed elsewhere
     * show when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            textDownMap.clear();
            presenter.countLessons(presenter.flattenLessons(chapterList));
            textDownMap.putAll(presenter.getDownloadedBeans(chapterList));
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    /**
     * Any record change reloads the play records, and the study progress when the header is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(RecordChangedEvent event) {
        if (event != null) {
            presenter.loadCourseRecord(classId, LoginUserManager.getInstance().getStudentId());
            if (isShowStudyProgress) {
                presenter.loadStudyProgress(classId, LoginUserManager.getInstance().getStudentId());
            }
        }
    }

    /**
     * After a payment, the network chapter list is requested with the student id in every mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourseList(PaySuccessEvent event) {
        if (event != null) {
            presenter.loadChapters(classId, LoginUserManager.getInstance().getStudentId());
        }
    }

    /**
     * Does nothing without the header. Live and recorded both show all four views. Live only shows
     * the type and live labels and hides the recorded label and prompt. Recorded only hides the
     * live label and shows the rest. Neither hides all four.
     */
    @Override
    public void setPlayStyle(boolean hasLiving, boolean hasCC) {
        if (!isShowStudyProgress) {
            return;
        }
        if (hasLiving) {
            tv_paly_type.setVisibility(View.VISIBLE);
            tv_paly_type_living.setVisibility(View.VISIBLE);
            if (hasCC) {
                tv_paly_type_video.setVisibility(View.VISIBLE);
                view_prompt.setVisibility(View.VISIBLE);
            } else {
                tv_paly_type_video.setVisibility(View.GONE);
                view_prompt.setVisibility(View.GONE);
            }
        } else {
            tv_paly_type_living.setVisibility(View.GONE);
            if (hasCC) {
                tv_paly_type.setVisibility(View.VISIBLE);
                tv_paly_type_video.setVisibility(View.VISIBLE);
                view_prompt.setVisibility(View.VISIBLE);
            } else {
                tv_paly_type.setVisibility(View.GONE);
                tv_paly_type_video.setVisibility(View.GONE);
                view_prompt.setVisibility(View.GONE);
            }
        }
    }

}
