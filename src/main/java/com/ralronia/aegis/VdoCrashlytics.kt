/*
 * Captures app crashes and schedules their upload. The first initialize call creates the
 * singleton, whose constructor wraps the process-wide uncaught-exception handler. Crashes whose
 * stack trace text mentions the package are queued to the offline database before the previous
 * handler runs. That call also enqueues a unique periodic CrashLogSyncer job that needs network.
 */
package com.ralronia.aegis

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.offline.OfflineDatabase
import com.ralronia.aegis.workers.CrashLogSyncer
import java.util.concurrent.TimeUnit

class VdoCrashlytics private constructor(context: Context) {
    init {
        // The previous handler is captured before being replaced, so the crash still reaches it
        // after logging.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, paramThrowable ->
            val exception = Log.getStackTraceString(paramThrowable)
            // The match is on the whole trace text, including causes. A crash with no frame or
            // message containing this package is not stored.
            if (exception.contains("com.ralronia.aegis")) {
                OfflineDatabase.getInstance(context).reportErrorAsync(false, null, paramThrowable)
            }
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, paramThrowable)
            } else {
                System.exit(2)
                throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
            }
        }
    }

    companion object {
        private const val PERIODIC_FLEX = 15L
        private const val PERIODIC_INTERVAL = 120L
        private const val TAG = "VdoCrashlytics"

        /**
         * A non-null value marks initialization as done, so later calls neither reinstall the
         * handler nor re-enqueue the work.
         */
        private var vdoCrashlytics: VdoCrashlytics? = null

        @JvmStatic
        fun initialize(context: Context) {
            if (vdoCrashlytics == null) {
                vdoCrashlytics = VdoCrashlytics(context)
                // The job runs every 120 minutes and only while connected. The first run is
                // delayed 15 minutes, and retries back off linearly from 120 minutes.
                val requestWork: PeriodicWorkRequest = PeriodicWorkRequest.Builder(CrashLogSyncer::class.java, 120, TimeUnit.MINUTES)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInitialDelay(PERIODIC_FLEX, TimeUnit.MINUTES)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        120,
                        TimeUnit.MINUTES
                    )
                    .build()

                // KEEP leaves an existing job with this name as scheduled and drops the new
                // request, so relaunches don't restart the period.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("VdoCrashlytics", ExistingPeriodicWorkPolicy.KEEP, requestWork)
            }
        }
    }
}
