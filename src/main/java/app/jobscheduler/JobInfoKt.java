/*
 * Sets the storage-not-low requirement on a JobInfo builder.
 */
package app.jobscheduler;

import android.app.job.JobInfo;

public final class JobInfoKt {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }
}
