/*
 * Decides which remote request to start for a calendar event once the current time arrives through
 * the time-check callback. onTimeFetched stores the event's package id in login preferences and
 * parses the event's end time with the server date format. It then compares that end time with the
 * fetched time. If the end is still ahead, it requests the package's sections and subsections;
 * otherwise it stores the event's video id and requests that video's details. onTimeValidated does
 * nothing.
 */
package app.auth

import android.content.Context
import android.os.AsyncTask
import androidx.fragment.app.FragmentActivity
import app.api2.ApiEndpoints
import formats.DateConstants
import app.network.RemoteRequestTask
import app.preferences.PrefKey
import app.preferences.PrefType
import app.storage.LoginPreferences
import app.util.DateFormatter
import calendar.CalendarEvent
import java.text.ParseException
import java.util.Date
import java.util.Locale

/**
 * Keeps the event whose JSON, end time and title drive the request; the activity is kept only as a
 * Context.
 */
class ActivityDataSync(val data: CalendarEvent, context: FragmentActivity) : ServerTimeHelper.TimeCheckCallback {

    val context: Context = context

    override fun onTimeValidated(yourDate: String, b: Boolean, type: String) {

    }

    override fun onTimeFetched(currentTime: Date) {

        val pid = data.json.optString("package_id")
        // The returned instance is discarded; this call comes before every putValue and getValue
        // in this method.
        LoginPreferences.getInstance(context)
        LoginPreferences.putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, pid)
        val expiryStr = data.endTime
        // An end time that fails to parse becomes null, which the comparison below treats as not
        // in the future.
        val itemExpiryDate = try {
            DateFormatter.getDateFormat(DateConstants.SERVER_DEFAULT_FORMAT, Locale.getDefault()).
                    parse(expiryStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

        // An end time after currentTime gives a positive result and the sections branch; an equal,
        // earlier or unparseable end gives 0 or less and the video-details branch.
        val compare = itemExpiryDate?.compareTo(currentTime) ?: 0
        if(compare > 0 ) {
            //sections and sub sections
            RemoteRequestTask(context, "sectionAndSubSection", true)
                .executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    ApiEndpoints.packageDetailsBasicUrl + LoginPreferences
                        .getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), pid
                )

        } else {
            //details
            val vid = data.json.optString("video_id")
            // The video id is stored first, then read back from preferences and cast to String as
            // the request's first argument.
            LoginPreferences.putValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID, vid)
            // Besides the video id, the request gets two empty strings, the event title and the
            // package id, in that order.
            RemoteRequestTask(context, "videoAllDetails", true)
                .executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    LoginPreferences
                        .getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID) as String, "", data.title, "", pid
                )
        }
    }
}
