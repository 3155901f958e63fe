/*
 * Posts a class-start reminder when the scheduled job runs, then arranges the next one. onRunJob
 * builds the tap intent and the type-dependent title and text from the job's extras, then posts
 * the notification. When TopActivityTracker reports depth 0, it fetches the next lesson reminder
 * on an IO thread and, back on the main thread, passes it, or null on completion, to
 * scheduleNotice. findNextEntity merges that value with the stored open classes, sorts them and
 * returns the first entry more than a minute ahead, and a job is scheduled one minute before that
 * entry's real time.
 */
package duia.duiaapp.core.job;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.evernote.android.job.Job;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.NextLessonReminder;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.utils.ClassUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.duiacore.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeNoticeJob extends Job {

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        // Missing extras fall back to empty strings, so the message text never contains the word
        // null.
        String content = params.getExtras().getString("time_content", "");
        String chapterName = params.getExtras().getString("time_chapterName", "");
        // Only type, id and skuid go into the tap intent; content and chapter name are used just
        // for the visible text.
        Bundle bundle = new Bundle();
        bundle.putString("time_type", params.getExtras().getString("time_type", ""));
        bundle.putString("time_id", params.getExtras().getString("time_id", ""));
        bundle.putString("time_skuid", params.getExtras().getString("time_skuid", ""));
        Intent intent = SchemeHelper.createIntent(SchemeHelper.Scheme.APP, SchemeHelper.Host.MAIN, bundle);
        // Every reminder uses the same request code, so with FLAG_UPDATE_CURRENT a matching
        // pending intent the system already holds takes on this reminder's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title;
        String msg;
        // Type 1 selects the open-class booking wording; any other number, including the default 0
        // used when the extra is absent, selects the lesson wording.
        int type = Integer.valueOf(params.getExtras().getString("time_type", "0"));
        if (type == 1) {
            title = "预约提醒";
            msg = "您预约的公开课" + content + "马上要开始了";
        } else {
            title = "示例学院";
            msg = "您的" + chapterName + content + "马上要上课了，快去上课吧";
        }
        // This channel id must equal the one created below for Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "time_notice");
        builder.setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_duiaapp_launcher);
        NotificationManager manager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs its channel, or it is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new android.app.NotificationChannel("time_notice", "上课提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1000 means each new reminder replaces the previous one instead of stacking.
        manager.notify(1000, builder.build());
        //获取下一条信息，并设置定时器
        if (TopActivityTracker.getInstance().getDepth() == 0) {
            // Errors reach the empty onError, so a failed lookup schedules nothing; the job
            // returns SUCCESS either way.
            Observable.create(NextLessonReminder.getNextLessonReminder())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            scheduleNotice((TimeMangerEntity) o);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Completion without a value means no lesson is due; the open classes
                            // are still scheduled.
                            scheduleNotice(null);
                        }

                        // Schedules one minute early: with a real time of 10:00:00 and a server
                        // time of 09:30:00, delay is 1,800,000 − 60,000 = 1,740,000 ms, about 29
                        // minutes.
                        public void scheduleNotice(TimeMangerEntity entity) {
                            TimeMangerEntity nextTimeMangerEntity = findNextEntity(entity);
                            // A null result means nothing is more than a minute ahead, so no
                            // further job is scheduled.
                            if (nextTimeMangerEntity != null) {
                                long delay = nextTimeMangerEntity.getRealTime() - ServerTimeHelper.getServerTime() - 60000;
                                CommonUtils.scheduleTimeJob(nextTimeMangerEntity, delay);
                            }
                        }
                    });
        }
        return Result.SUCCESS;
    }


    /**
     * Returns the earliest entry more than a minute after server time among the stored open
     * classes plus currentEntity, or null when none qualifies. When the conversion yields null,
     * currentEntity is returned as is, without the time check.
     */
    public static TimeMangerEntity findNextEntity(TimeMangerEntity currentEntity) {
        TimeMangerEntity nextEntity = null;
        List<TimeMangerEntity> timeMangerEntities = ClassUtils.toTimeManagerEntities(DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().loadAll());
        if (timeMangerEntities != null) {
            if (currentEntity != null) {
                timeMangerEntities.add(currentEntity);
            }
            //按时间正序排序，时间相同时按类型倒序
            Collections.sort(timeMangerEntities, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareEntities((TimeMangerEntity) o1, (TimeMangerEntity) o2);
                }

                // Earlier real time sorts first, and at equal times the higher type goes first, so
                // type 1 precedes type 0 at 10:00. Below KitKat both branches leave res at 0,
                // every pair compares equal, and the stable sort keeps the loaded order.
                public int compareEntities(TimeMangerEntity e1, TimeMangerEntity e2) {
                    int res = 0;
                    if (e1.getRealTime() == e2.getRealTime()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            int type1 = e1.getType();
                            int type2 = e2.getType();
                            res = Integer.compare(type2, type1);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            long realTime1 = e1.getRealTime();
                            long realTime2 = e2.getRealTime();
                            res = Long.compare(realTime1, realTime2);
                        }
                    }
                    return res;
                }
            });
            List<TimeMangerEntity> onRemindEntities = filterUpcoming(timeMangerEntities);
            if (onRemindEntities != null && onRemindEntities.size() != 0) {
                nextEntity = onRemindEntities.get(0);
            }
        } else if (currentEntity != null) {
            nextEntity = currentEntity;
        }
        return nextEntity;
    }

    /**
     * 保留从第一个晚于当前时间一分钟以上的条目开始的其余条目
     */
    private static List<TimeMangerEntity> filterUpcoming(List<TimeMangerEntity> timeMangerEntities) {
        // Counts entries until the first one later than server time plus a minute, then steps back
        // so index points at that entry. For now+30s, now+2min and now+5min, index goes to 1, then
        // to 2 and back to 1 at the break, so the last two are kept. When none qualifies, index
        // ends at the size and the result is empty.
        List<TimeMangerEntity> result = new ArrayList<>();
        long oneMinuteMillis = 1000L * 60;
        int index = 0;
        for (TimeMangerEntity entity : timeMangerEntities) {
            index++;
            long realTime = entity.getRealTime();
            if (realTime > ServerTimeHelper.getServerTime() + oneMinuteMillis) {
                index--;
                break;
            }
        }
        // Depends on the input being sorted by time, because entries after the first qualifying
        // one are kept without being checked again.
        result.addAll(timeMangerEntities.subList(index, timeMangerEntities.size()));
        return result;
    }
}
