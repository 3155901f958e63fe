/*
 * Keeps a time-sorted list of class reminders, arms a timer for one minute before the earliest
 * one, and shows a dialog that opens the matching live room when tapped. Callers change the list
 * through addEntity, mergeEntities, removeEntity, keepTypeOneEntities or setRemindEnabled. These
 * normally end in refreshSchedule, which sorts the list, drops entries a minute or less away, and
 * arms one timer plus a background job for the head entry. When the timer ends, showReminder shows
 * the dialog and, a minute later, prunes and reschedules, so reminders fire one after another. The
 * listener fields let screens replace the default jump, which builds a LivingVodBean or
 * MNLivingVodBean from cached lesson, class, SKU and user data.
 */
package com.evdanix.banji.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.puwmanager.PopupConfig;
import com.evdanix.puwmanager.PopupType;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dialog.OpenClassDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.core.impl.MarkerCallback;
import duia.duiaapp.core.impl.TimeMangerListener;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance holds all reminder state. Its methods use no locking, whether they run from
 * callers or from timer callbacks.
 */
public class TimerHelper {
    /**
     * Stays null until the first add or merge. It is sorted ascending by getRealTime after each
     * refreshSchedule. removeExpired and keepTypeOneEntities replace it with a new list, so a
     * reference held elsewhere goes stale.
     */
    private List<TimeMangerEntity> timeEntities;//对比需要展示的时间提醒列表
    /**
     * Handle of the single pending delay timer. scheduleNext disposes and replaces it, so this
     * class keeps at most one reminder timer armed.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * When set, tapping a type 1 reminder passes the entity here instead of opening the open-class
     * room.
     */
    private TimeMangerListener clickListener;
    private MarkerCallback openClassListener;
    /**
     * When set, tapping a reminder whose type is not 1 passes it here instead of looking up the
     * cached lesson.
     */
    private TimeMangerListener lessonListener;

    /**
     * The field is volatile so a thread passing the unlocked null check sees a fully built
     * instance.
     */
    private static volatile TimerHelper instance = null;

    private TimerHelper() {
    }

    public static TimerHelper getInstance() {
        if (instance == null) {
            synchronized (SkuSelectionManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new TimerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 释放公开课清除leader的回调
     */
    public void releaseOpenClassListener() {
        openClassListener = null;
    }

    public void setOpenClassListener(MarkerCallback openClassListener) {
        this.openClassListener = openClassListener;
    }

    /**
     * 删除时间提醒（清除失效的）
     */
    public void removeEntity(@NonNull TimeMangerEntity timeEntity) {
        // An empty or missing list has nothing to remove, and refreshSchedule is not called.
        if (timeEntities == null || timeEntities.size() == 0) {
            return;
        }
        TimeMangerEntity tmpEntity = null;
        // Only the first entry that isSame matches is removed; any further matches stay.
        for (TimeMangerEntity entity : timeEntities) {
            if (entity.isSame(timeEntity)) {
                tmpEntity = entity;
                break;
            }
        }
        if (tmpEntity != null) {
            timeEntities.remove(tmpEntity);
        }
        // Reschedules even when nothing matched, so the timer always tracks the current head
        // entry.
        refreshSchedule();
    }

    /**
     * 合并结果
     *
     * @param result
     */
    public void mergeEntities(@NonNull List<TimeMangerEntity> result) {
        if (timeEntities == null) {
            // The first merge copies the result as it is, so duplicates inside the result are
            // kept.
            timeEntities = new ArrayList<>();
            timeEntities.addAll(result);
        } else {
            // An empty result changes nothing, but the timer is still re-armed.
            if (result.size() <= 0) {
                refreshSchedule();
                return;
            }
            // For each incoming entry: skip it if any existing entry isSame; otherwise, if its
            // type is not 1, drop the old entry with the same id whose type is also not 1, then
            // add it. Type 1 entries are only ever added, so several may share one id.
            for (TimeMangerEntity timeEntity : result) {
                //不同数据源，相同时间的不替换
                boolean isContains = false;
                for (TimeMangerEntity entity : timeEntities) {
                    if (timeEntity.isSame(entity)) {
                        isContains = true;
                        break;
                    }
                }
                if (isContains) {
                    continue;
                }
                //相同数据源不同时间，更新时间
                TimeMangerEntity tmpEntity = null;
                //类型不为1的提醒按id替换旧的同类提醒
                if (timeEntity.getType() != 1) {
                    for (TimeMangerEntity entity : timeEntities) {
                        if (CommonUtils.isStringEqual(timeEntity.getId(), entity.getId())) {
                            if (entity.getType() != 1) {
                                tmpEntity = entity;
                                break;
                            }
                        }
                    }
                    if (tmpEntity != null) {
                        timeEntities.remove(tmpEntity);
                    }
                }
                timeEntities.add(timeEntity);
            }
        }
        refreshSchedule();
    }

    /**
     * 增加提醒列表
     *
     * @param timeEntity
     */
    public void addEntity(@NonNull TimeMangerEntity timeEntity) {
        if (timeEntities != null) {
            //不同数据源，相同时间的不替换
            boolean isContains = false;
            for (TimeMangerEntity entity : timeEntities) {
                if (timeEntity.isSame(entity)) {
                    isContains = true;
                    break;
                }
            }
            // An exact match leaves the list untouched but still re-arms the timer.
            if (isContains) {
                refreshSchedule();
                return;
            }
            //相同数据源不同时间，更新时间
            TimeMangerEntity tmpEntity = null;
            //类型不为1的提醒按id替换旧的同类提醒
            if (timeEntity.getType() != 1) {
                for (TimeMangerEntity entity : timeEntities) {
                    if (CommonUtils.isStringEqual(timeEntity.getId(), entity.getId())) {
                        if (entity.getType() != 1) {
                            tmpEntity = entity;
                            break;
                        }
                    }
                }
                if (tmpEntity != null) {
                    timeEntities.remove(tmpEntity);
                }
            }
            timeEntities.add(timeEntity);
        } else {
            // The first entry ever added creates the list.
            timeEntities = new ArrayList<>();
            timeEntities.add(timeEntity);
        }
        refreshSchedule();
    }

    /**
     * 刷新定时器
     */
    private void refreshSchedule() {
        // With nothing left, the armed timer is disposed and no new one is set.
        if (timeEntities == null || timeEntities.size() == 0) {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            return;
        }
        // Sorts ascending by real time, with ties putting the higher type first. Example: two
        // entries at the same time with types 1 and 2 sort as 2 then 1, so the type 2 entry
        // becomes the head that scheduleNext arms.
        Collections.sort(timeEntities, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                TimeMangerEntity s = (TimeMangerEntity) o;
                TimeMangerEntity t = (TimeMangerEntity) t1;
                if (s.getRealTime() == t.getRealTime()) {
                    return Integer.compare(t.getType(), s.getType());
                }
                return Long.compare(s.getRealTime(), t.getRealTime());
            }
        });
        // Must follow the sort, because removeExpired only trims a leading run of due entries.
        removeExpired();
        scheduleNext();
    }

    /**
     * 定时展示提醒的课程
     */
    private void scheduleNext() {
        // Cancels the previous timer first, so re-arming never leaves two reminders pending.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // removeExpired may have emptied the list. In that case the old timer is cancelled and no
        // new one is armed.
        if (timeEntities.size() == 0) {
            return;
        }
        // Delay in milliseconds until one minute before the earliest entry. Example: an entry 10
        // minutes ahead gives delayMillis = 600,000 − 60,000 = 540,000 ms, scheduled as 540 s. Integer
        // division drops any leftover under a second.
        long delayMillis = timeEntities.get(0).getRealTime() - ServerTimeHelper.getServerTime() - 60 * 1000;//每个课前一分钟时钟
        // removeExpired runs just before this, leaving only entries more than a minute ahead, so
        // the delay is normally positive.
        BindingClickHelper.scheduleDelayed(TimeUnit.SECONDS, delayMillis / 1000, new BindingClickHelper.OnSubscribeListener() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Stores the new handle so a later scheduleNext, or an empty refresh, can cancel
                // this timer.
                TimerHelper.this.disposable = disposable;
            }
        }, new BaseClickListeners.DelayCallback() {
            @Override
            public void onDelayEnd(Long aLong) {
                // Reads the head when the timer fires, not when it was armed; the list may have
                // changed in between.
                showReminder(timeEntities.get(0));
            }
        });
        //后台执行
        CommonUtils.scheduleTimeJob(timeEntities.get(0), delayMillis + 1000);//延后一秒执行防止误差
    }

    /**
     * 删除失效的定时展示
     */
    private void removeExpired() {
        if (timeEntities == null || timeEntities.size() == 0) {
            return;
        }
        //存储现在列表的列表
        List<TimeMangerEntity> entities = new ArrayList<>();
        //保留时间晚于当前时间加60秒的提醒
        int i = 0;
        // Counts the leading entries that are not more than 60 s ahead. Example with server time
        // T: for entries at T+30 s, T+90 s and T+300 s, i becomes 1 after the first entry. The
        // second raises it to 2 and lowers it back to 1 before breaking, so subList(1, 3) keeps
        // the last two. If every entry is due, the loop ends with i equal to size and the list
        // becomes empty.
        for (TimeMangerEntity item : timeEntities) {
            i++;
            if (item.getRealTime() > ServerTimeHelper.getServerTime() + 60 * 1000) {
                i--;
                break;
            }
        }
        entities.addAll(timeEntities.subList(i, timeEntities.size()));
        // The field is replaced by a fresh list rather than by a view over the old one.
        timeEntities = entities;
    }


    /**
     * 保留一级提醒（在公开课或者一级提醒设置为不提醒的情况下，保留实际的一级提醒）
     */
    public void keepTypeOneEntities() {
        if (timeEntities == null || timeEntities.size() == 0) {
            return;
        }
        //存储一级提醒的列表，二级提醒不要了
        List<TimeMangerEntity> type_1_entities = new ArrayList<>();
        if (timeEntities != null && timeEntities.size() > 0) {
            // Drops every entry whose type is not 1 and re-arms on what remains. With no type 1
            // entries, the list ends up empty and refreshSchedule cancels the timer.
            for (TimeMangerEntity entity : timeEntities) {
                if (entity.getType() == 1) {
                    type_1_entities.add(entity);
                }
            }
            timeEntities = type_1_entities;
            refreshSchedule();
        }

    }

    /**
     * 自定义开班提醒框中的跳转方式
     *
     * @param clickListener
     */
    public void setClickListener(TimeMangerListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearClickListener() {
        this.clickListener = null;
    }

    /**
     * 班级有课时，自定义处理
     *
     * @param lessonListener
     */
    public void setLessonListener(TimeMangerListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    /**
     * Built lazily on the first reminder and then reused. Each showing rewrites its texts and its
     * click handler.
     */
    private OpenClassDialog openClassDialog;

    /**
     * Lesson上课提醒
     *
     * @param reminder
     */
    private void showReminder(TimeMangerEntity reminder) {
        // With no foreground activity no dialog appears, but the one-minute follow-up below still
        // runs.
        FragmentActivity activity = TopActivityTracker.getInstance().getTopActivity();
        if (activity != null) {
            // The stored tip switch defaults to true and only silences type 2 reminders; other
            // types show even when it is off.
            boolean isTip = AppPreferences.isAppClassTip(AppContextHolder.getApplication(), true);
            if (isTip || reminder.getType() != 2) {
                StringBuffer sb = new StringBuffer();
                sb.append(activity.getClass().getSimpleName());
                // Skips the dialog while one of these four screens is on top, matched by simple
                // class name.
                if (!"VideoPlayActivity".equals(sb.toString()) && !"RecordPlayActivity".equals(sb.toString()) && !"LivingSDKActivity".equals(sb.toString()) && !"StudentActivity".equals(sb.toString())) {
                    if (openClassDialog == null) {
                        openClassDialog = OpenClassDialog.getInstance(true, false, Gravity.CENTER, true);
                    }
                    openClassDialog.setTitleTv(reminder.getTitle())
                            .setActionTv(reminder.getAction())
                            .setContentFirstTv(reminder.getContent())
                            .setContentSecondTv(reminder.getShowTime())
                            .setOnClickListener(new BaseClickListeners.BaseClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each exit path calls onClickEventExit, including the early
                                    // return when no lesson is cached, so trace enter and exit
                                    // stay paired.
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    if (reminder.getType() == 1) {
                                        if (clickListener != null) {
                                            clickListener.onTimeChanged(reminder);
                                        } else {
                                            //生成直播课类型 1. 直播 2. 直播公开课
                                            OpenClassesEntity entity = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().load(Long.valueOf(reminder.getId()));
                                            if (entity != null) {
                                                SingleSkuEntity singleSkuEntity = SkuSelectionManager.findSingleSku(reminder.getSkuId());
                                                jumpToOpenClass(entity, singleSkuEntity);
                                            }
                                        }
                                    } else {
                                        if (lessonListener != null) {
                                            lessonListener.onTimeChanged(reminder);
                                        } else {
                                            //看有没有缓存过自己课程，缓存过自己课程就跳自己课程类型 1.直播课 2.直播回放
                                            Lesson lesson = LessonHelper.findLessonById(Long.valueOf(reminder.getId()));
                                            if (lesson == null) {
                                                NBSEventTraceEngine.onClickEventExit();
                                                return;
                                            }
                                            // Type 1 lessons go to jumpToMnLiving when
                                            // isInterviewLesson is true, otherwise to
                                            // jumpToLesson. Type 2 lessons always go to
                                            // jumpToLesson, and any other type does nothing.
                                            if (lesson.getType() == 1) {
                                                if (LessonHelper.isInterviewLesson(lesson)) {
                                                    jumpToMnLiving(lesson);
                                                } else {
                                                    jumpToLesson(lesson);
                                                }
                                            } else if (lesson.getType() == 2) {
                                                jumpToLesson(lesson);
                                            }
                                        }
                                    }
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                    // Shown through FragmentDisplayManager under the FORMAL_CLASS_ALERT popup
                    // type, allowed at any position.
                    FragmentDisplayManager.getInstance().show(activity.getSupportFragmentManager(), openClassDialog, "", PopupType.FORMAL_CLASS_ALERT.getValue(), PopupConfig.ShowPosition.ANY_WHERE);
                    try {
                        // After showing, the background job whose id is kept in preferences is
                        // cancelled and the stored id is reset to 0. Any failure is only logged.
                        com.evernote.android.job.JobManager.instance().cancel(AppPreferences.getAppJobId(AppContextHolder.getApplication(), 0));
                        AppPreferences.setAppJobId(AppContextHolder.getApplication(), 0);
                    } catch (Exception e) {
                        Log.e("LG", "TimerMangerHelper后台任务出错：" + e.getMessage());
                    }
                }
            }
        }
        //在最后提醒后清除过期的提醒，重排提醒步骤
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeExpired();
                scheduleNext();
            }
        }, 60 * 1000);
    }

    /**
     * 跳转面授直播间
     *
     * @param lesson
     */
    private void jumpToMnLiving(Lesson lesson) {
        // Fills an MNLivingVodBean from the lesson, the logged-in user and the cached class and
        // SKU. It then opens the room through MNLivingVodHelper and records the lesson as the
        // class's last watched one.
        MNLivingVodBean vodBean = new MNLivingVodBean();
        vodBean.isLogin = true;
        vodBean.setAction(2);//课程表
        vodBean.classID = lesson.getClassId();
        vodBean.courseId = lesson.getId();
        //时间
        vodBean.startTime = lesson.getStartTime();
        vodBean.endTime = lesson.getEndTime();
        //直播
        vodBean.setAction(64);
        vodBean.liveId = lesson.getCcRoomId();
        vodBean.play_pass = lesson.getPlayPass();
        //用户信息
        UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
        // When no user info is cached, the user fields are left unset and the bean still claims a
        // login.
        if (userInfoEntity != null) {
            vodBean.picUrl = userInfoEntity.getPicUrl();
            vodBean.username = userInfoEntity.getUsername();
            vodBean.realname = userInfoEntity.getStudentName();
            vodBean.userID = userInfoEntity.getId();
            vodBean.studentId = userInfoEntity.getStudentId();
            vodBean.userPassWord = userInfoEntity.getPassword();
        }
        //单品
        vodBean.title = lesson.getCourseName();
        vodBean.id = lesson.getId().intValue();
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(lesson.getClassId());
        // The sku name is filled only when both the VIP class and its single SKU are found
        // locally.
        if (vipClassEntity != null) {
            vodBean.courseName = vipClassEntity.getSchedule_courseName();
            vodBean.chapterName = vipClassEntity.getSchedule_chapterName();
            vodBean.className = vipClassEntity.getTitle();
            vodBean.skuID = vipClassEntity.getSkuId();
            SingleSkuEntity entity = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
            if (entity != null) {
                vodBean.skuName = entity.getName();
            }
        }
        vodBean.setAction(512);
        vodBean.setAction(1024);
        // A second lookup by the same class id fills the schedule, type and number fields.
        VipClassEntity entity = LessonHelper.findVipClassById(vodBean.classID);
        if (entity != null) {
            vodBean.classScheduleId = entity.getClassScheduleId();
            vodBean.classTypeId = entity.getClassTypeId();
            vodBean.classNo = entity.getClassNo();
        }
        MNLivingVodHelper.jumpLivingSDK(AppContextHolder.getApplication(), vodBean);
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());
        EventTracker.trackEnterCourseLiving("班级小班课课表", "1");
    }

    /**
     * 跳转公开课直播间
     *
     * @param classesEntity
     */
    private void jumpToOpenClass(OpenClassesEntity classesEntity, SingleSkuEntity singleSkuEntity) {
        // Builds a LivingVodBean for an open class, whose own id is used as the class id, course
        // id and id, then opens the room through LivingVodHelper.
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = LoginUserManager.getInstance().isLogin();
        livingVodBean.setAction(1, 1024);
        // Integer.parseInt on the id text throws NumberFormatException if the id does not fit in
        // an int.
        livingVodBean.classID = Integer.parseInt("" + classesEntity.getId());
        //直播
        if (1 == classesEntity.getOperatorCompany()) {//1:cc 2:微吼
            livingVodBean.setAction(64);
            livingVodBean.liveId = classesEntity.getCcliveId();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = classesEntity.getLiveId();
        }
        livingVodBean.id = classesEntity.getId().intValue();
        //用户信息
        UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            livingVodBean.picUrl = userInfoEntity.getPicUrl();
            livingVodBean.username = userInfoEntity.getUsername();
            livingVodBean.realname = userInfoEntity.getStudentName();
            livingVodBean.userID = userInfoEntity.getId();
            livingVodBean.userPassWord = userInfoEntity.getPassword();
        }
        //单品
        livingVodBean.title = classesEntity.getTitle();
        if (singleSkuEntity != null) {
            // The SKU id goes through the same string parse, with the same int range limit.
            livingVodBean.skuID = Integer.parseInt("" + singleSkuEntity.getSkuId());
            livingVodBean.skuName = singleSkuEntity.getName();
            // Action 512 is added only for a logged-in user whose hasSku check passes for this
            // SKU.
            if (livingVodBean.isLogin && LoginUserManager.getInstance().hasSku(singleSkuEntity.getSkuId())) {
                livingVodBean.setAction(512);
            }
            //无购买 无辅导班 有雷达
            if (!livingVodBean.containAction(512) && !TextUtils.isEmpty(singleSkuEntity.getXiaoneng())) {
                livingVodBean.setAction(2048);
            }
        }
        livingVodBean.courseId = classesEntity.getId();
        livingVodBean.id = classesEntity.getId().intValue();
        // The VIP class is looked up using the open class id placed in classID above.
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(livingVodBean.classID);
        if (vipClassEntity != null) {
            livingVodBean.classScheduleId = vipClassEntity.getClassScheduleId();
            livingVodBean.classTypeId = vipClassEntity.getClassTypeId();
            livingVodBean.classNo = vipClassEntity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(AppContextHolder.getApplication(), livingVodBean);
        EventTracker.trackEnterOpenclassLiving("公开课", "1");
    }

    /**
     * 跳转Lesson
     *
     * @param lesson
     */
    public void jumpToLesson(Lesson lesson) {
        // Public entry point also used by the reminder dialog. Unlike jumpToOpenClass, it always
        // sets isLogin and action 512, whatever the user or SKU state.
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;
        livingVodBean.classID = lesson.getClassId();
        livingVodBean.courseId = lesson.getId();
        //时间
        livingVodBean.startTime = lesson.getStartTime();
        livingVodBean.endTime = lesson.getEndTime();
        livingVodBean.id = lesson.getId().intValue();
        //课程表
        livingVodBean.setAction(2, 1024);
        //直播&回放
        if (1 == lesson.getType()) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = lesson.getCcRoomId();
            livingVodBean.play_pass = lesson.getPlayPass();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = lesson.getLiveRoomId();
        }
        //用户信息
        UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            livingVodBean.picUrl = userInfoEntity.getPicUrl();
            livingVodBean.username = userInfoEntity.getUsername();
            livingVodBean.realname = userInfoEntity.getStudentName();
            livingVodBean.userID = userInfoEntity.getId();
            livingVodBean.studentId = userInfoEntity.getStudentId();
            livingVodBean.userPassWord = userInfoEntity.getPassword();
        }

        //单品
        livingVodBean.title = lesson.getCourseName();
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(lesson.getClassId());
        // The SKU id and class title come only from a locally cached VIP class; without one they
        // stay unset.
        if (vipClassEntity != null) {
            SingleSkuEntity entity = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
            if (entity != null) {
                livingVodBean.skuName = entity.getName();
                Log.e("TimerMangerHelper", "lb.skuName:" + livingVodBean.skuName);
            }
            livingVodBean.skuID = vipClassEntity.getSkuId();
            livingVodBean.className = vipClassEntity.getTitle();
        }
        livingVodBean.setAction(512);
        livingVodBean.chapterName = lesson.getChapterName();
        livingVodBean.courseName = lesson.getCourseName();
        //班级
        VipClassEntity entity = LessonHelper.findVipClassById(livingVodBean.classID);
        if (entity != null) {
            livingVodBean.classScheduleId = entity.getClassScheduleId();
            livingVodBean.classTypeId = entity.getClassTypeId();
            livingVodBean.classNo = entity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(AppContextHolder.getApplication(), livingVodBean);
        // Records this lesson as the class's last watched one, as jumpToMnLiving does, then tracks
        // the entry event.
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());
        EventTracker.trackEnterCourseLiving("正课预约弹框", "1");
    }

    /**
     * 是否定时展示提醒
     *
     * @param isTip
     */
    public void setRemindEnabled(boolean isTip) {
        // Only stores the switch. showReminder reads it when the timer fires, so queued entries
        // stay in the list either way, and the refresh just re-sorts and re-arms.
        AppPreferences.setAppClassTip(AppContextHolder.getApplication(), isTip);
        refreshSchedule();
    }
}
