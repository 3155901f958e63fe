/*
 * Tests the reminder path. CommonUtils.scheduleTimeJob records a JobRequest tagged time_job_tag,
 * and its id is kept in AppPreferences. Running that request through a PlatformJobService posts
 * notification 1000 for the due open class, after which TimeNoticeJob schedules the next open
 * class. findNextEntity is checked for choosing among the stored open classes and a given lesson,
 * and a lesson reminder is checked against the class-tip preference. IO work runs on the calling
 * thread, so database and job state are settled when the assertions run.
 */
package duia.duiaapp.core.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.utils.ClassUtils;
import duia.duiaapp.core.utils.CommonUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Class and open-class reminders: a reminder scheduled as the class timer schedules it fires through
 * android-job, shows its notification, and schedules the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeNoticeJobTest {

    private OpenClassesEntityDao openClasses;

    @Before
    public void setUp() {
        // The app's start creates the job manager with this creator.
        JobManager.create(AppContextHolder.getApplication()).addJobCreator(new JobFactory());
        openClasses = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();
        // Open classes left by an earlier test would change which one counts as next.
        openClasses.deleteAll();
        // The IO scheduler is replaced by trampoline, so work subscribed on it finishes inside the
        // calling method.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restoring the schedulers and cancelling all jobs keeps pending requests from carrying
        // into the next test.
        RxJavaPlugins.reset();
        JobManager.instance().cancelAll();
    }

    private OpenClassesEntity openClass(long id, String title, long startDate) {
        OpenClassesEntity entity = new OpenClassesEntity();
        entity.setId(id);
        entity.setTitle(title);
        entity.setStartDate(startDate);
        // Start and end times are the same for every class here, so only startDate differs between
        // them.
        entity.setStartTime("00:00");
        entity.setEndTime("01:00");
        openClasses.insert(entity);
        return entity;
    }

    private static JobRequest pendingReminder() {
        // The pending reminder is found by the job id saved in preferences, and -1 is the default
        // when none is saved.
        int jobId = AppPreferences.getAppJobId(AppContextHolder.getApplication(), -1);
        JobRequest request = JobManager.instance().getJobRequest(jobId);
        assertNotNull("no reminder job is pending", request);
        assertEquals("time_job_tag", request.getTag());
        return request;
    }

    @Test
    public void aDueOpenClassIsNotifiedAndTheNextOneIsScheduled() {
        long now = System.currentTimeMillis();
        OpenClassesEntity due = openClass(7L, "财务报表精讲", now + 30_000L);
        openClass(8L, "税法串讲", now + 20 * 60_000L);

        // Scheduling from the TimeMangerEntity form of open class 7 stores its id in the request
        // extras.
        CommonUtils.scheduleTimeJob(ClassUtils.toTimeManagerEntity(due), 1_000L);
        JobRequest request = pendingReminder();
        assertEquals("7", request.getExtras().getString("time_id", ""));

        // The platform job service hands the pending request to the job manager.
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        // JobProxy.Common runs the request through the service and returns the job's result, so
        // the job runs without waiting for a real trigger.
        Job.Result result = new JobProxy.Common(service, new JobCat("test"), request.getJobId())
                .executeJobRequest(request, null);
        assertEquals(Job.Result.SUCCESS, result);

        Application app = AppContextHolder.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is expected under notification id 1000.
        Notification notification = shadowOf(manager).getNotification(1000);
        assertNotNull("no reminder was shown", notification);
        assertEquals("预约提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("您预约的公开课财务报表精讲马上要开始了", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens a URI in the app's own duia.duiaapp scheme.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getDataString().startsWith("duia.duiaapp://"));

        // The lookup of the next reminder answers on the main thread.
        ShadowLooper.idleMainLooper();
        JobRequest next = pendingReminder();
        // Class 8, twenty minutes out, comes next; its time_type is 1, whereas the lessons in
        // these tests use type 2.
        assertEquals("8", next.getExtras().getString("time_id", ""));
        assertEquals("1", next.getExtras().getString("time_type", ""));
    }

    @Test
    public void theNextReminderIsTheEarliestMoreThanAMinuteAheadALessonWinningATie() {
        long now = System.currentTimeMillis();
        // Class 1 is only 30 seconds away, inside the one-minute margin, so it is never chosen.
        openClass(1L, "即将开始", now + 30_000L);
        openClass(2L, "同时开始的公开课", now + 10 * 60_000L);
        openClass(3L, "更晚的公开课", now + 30 * 60_000L);
        TimeMangerEntity lesson = new TimeMangerEntity();
        lesson.setId("99");
        lesson.setType(2);
        lesson.setRealTime(now + 10 * 60_000L);

        // The lesson and class 2 both start ten minutes out, and the lesson wins the tie. Without
        // a lesson, class 2 is the earliest eligible class, ahead of class 3 at thirty minutes.
        assertEquals("99", TimeNoticeJob.findNextEntity(lesson).getId());
        assertEquals("2", TimeNoticeJob.findNextEntity(null).getId());
    }

    @Test
    public void aLessonReminderWaitsForTheClassTipSetting() {
        TimeMangerEntity lesson = new TimeMangerEntity();
        lesson.setId("42");
        lesson.setType(2);
        lesson.setSkuId(11L);
        // The saved job id is reset to -1, so an unchanged -1 below proves that nothing was
        // scheduled.
        AppPreferences.setAppJobId(AppContextHolder.getApplication(), -1);

        AppPreferences.setAppClassTip(AppContextHolder.getApplication(), false);
        // With class tips off, scheduling a type 2 lesson leaves the saved job id untouched.
        CommonUtils.scheduleTimeJob(lesson, 60_000L);
        assertEquals(-1, AppPreferences.getAppJobId(AppContextHolder.getApplication(), -1));

        AppPreferences.setAppClassTip(AppContextHolder.getApplication(), true);
        // Once tips are on, the same call schedules a reminder carrying lesson id 42.
        CommonUtils.scheduleTimeJob(lesson, 60_000L);
        assertEquals("42", pendingReminder().getExtras().getString("time_id", ""));
    }
}
