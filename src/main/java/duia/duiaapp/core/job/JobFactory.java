package duia.duiaapp.core.job;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

/**
 * Maps job tags to Job instances for the job manager.
 */
public class JobFactory implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            // Must match the tag the time job is scheduled with, or create returns null and
            // nothing runs.
            case "time_job_tag":
                return new TimeNoticeJob();
            default:
                // Any other tag returns null, so this factory makes no job for it.
                return null;
        }
    }

    public static final class AddReceiver extends JobCreator.AddJobCreatorReceiver {
        @Override
        protected void addJobCreator(@NonNull Context context, @NonNull JobManager manager) {
            // Found through its manifest entry whenever the job manager is created, so a reminder
            // fired into a fresh process still finds its job.
            manager.addJobCreator(new JobFactory());
        }
    }
}
