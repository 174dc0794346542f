/*
 * Helpers for a video player: finding the nearest value in an array, formatting playback times and
 * estimated download sizes, mapping setting keys to drawable and string resources, and reading an
 * HTTP response body. loadToolkitInfo reads version constants by reflection from a React Native or
 * Flutter bridge class, and getToolkitInfoJson turns whichever is present into JSON.
 */
package app.player.util

import com.ralronia.aegis.R
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.text.DecimalFormat

object PlayerUtils {
    enum class DrmLevel {
        L1, L3, NOT_SET
    }

    // returns index of closest value
    fun closestIndex(list: FloatArray, value: Float): Int {
        // The array must be non-empty, since element 0 is read unguarded; ties keep the earlier
        // index because the test is strict. For [0.5, 1.0, 1.5] and 1.2 the gaps are 0.7, 0.2 and
        // 0.3, so the result is 1.
        var minIndex = 0
        var minVal = Math.abs(list[0] - value)
        val listLen = list.size
        for (i in 1 until listLen) {
            val absDiffThis = Math.abs(list[i] - value)
            if (absDiffThis < minVal) {
                minVal = absDiffThis
                minIndex = i
            }
        }
        return minIndex
    }

    @JvmStatic fun formatTime(millis: Int): String {
        // Integer division drops the leftover milliseconds. For 3,725,000 ms: 3725 s gives 1 hour,
        // 125 s left, 2 minutes, 5 s, so "01:02:05". Under an hour the hours part is left out:
        // 65,000 ms gives "01:05".
        val seconds = millis / 1000
        val hours = seconds / 3600
        var rem = seconds - hours * 60 * 60
        val minutes = rem / 60
        rem -= minutes * 60
        var str = ""
        str += if (hours > 0) "${if (hours < 10) "0" else ""}$hours:" else ""
        str += if (minutes > 0) "${if (minutes < 10) "0" else ""}$minutes:" else "00:"
        str += if (rem < 10) "0$rem" else rem
        return str
    }

    /* factor: bitrate that is multiplied with the duration in seconds to get the size in bits
     */
    @JvmStatic fun formatFileSize(factor: Int, durationMillis: Long) : String {
        // Seconds are truncated before the multiply. For factor 800,000 and 60,000 ms: 60 ×
        // 800,000 / 8 = 6,000,000 bytes, about 5.72 MB, shown as "6 MB".
        val sizeB = (durationMillis / 1000 * factor) / 8
        var fileSize = "-"  // default, shows "-" for 0 size
        if (sizeB != 0L) {
            val sizeMb = sizeB / (1024 * 1024f)
            // Any nonzero size under 1 MB is shown as "1 MB".
            if (sizeMb < 1)  // round up to 1MB
                fileSize = java.lang.String.format("%1\$d MB", 1)
            else if (sizeMb < 1000)
                fileSize = java.lang.String.format("%1\$.0f MB", sizeMb)
            else {
                val df = DecimalFormat("#.#")
                df.roundingMode = RoundingMode.CEILING
                // From 1000 MB up the size is shown in GB with one decimal, so 2048 MB gives "2.0
                // GB".
                fileSize = java.lang.String.format("%1\$.1f GB", (sizeMb / 1024).toDouble())
            }
        }
        return fileSize
    }


    /**
     * The field values are static, so they are read with a null receiver. A missing class or
     * field, or a value of another type, throws; getToolkitInfoJson catches that.
     */
    fun loadToolkitInfo(toolkit: ToolkitInfo.Toolkit): ToolkitInfo {
        val buildConfigClass = Class.forName(toolkit.buildConfigClass)
        val versionNameField = buildConfigClass.getField("VDO_VERSION_NAME")
        val versionCodeField = buildConfigClass.getField("VDO_VERSION_CODE")
        return ToolkitInfo(toolkit, versionNameField.get(null) as String, versionCodeField.get(null) as Int)
    }

    class ToolkitInfo constructor(@JvmField val toolkit: Toolkit, @JvmField val version: String?, @JvmField val versionCode: Int) {
        enum class Toolkit constructor(val toolkitName: String, val buildConfigClass: String) {
            REACT_NATIVE("react-native", "com.ralronia.rnbridge.BuildConfig"),
            FLUTTER("flutter", "com.ralronia.flutter.vdoplayer.BuildConfig")
        }
    }

    /**
     * Reads the whole response from the HttpConnection, from the error stream for non-2xx codes
     * @throws IOException
     */
    @Throws(IOException::class)
    public fun readResponse(httpConnection: HttpURLConnection) {
        val stringBuilder = StringBuilder()
        var isr: InputStream? = null

        // Codes 200 to 299 start with "2" and are read from the input stream; every other code is
        // read from the error stream.
        val response = httpConnection.getResponseCode().toString()
        if (response.startsWith("2")) {
            isr = BufferedInputStream(httpConnection.getInputStream())
        } else {
            isr = BufferedInputStream(httpConnection.getErrorStream())
        }
        val rd = BufferedReader(InputStreamReader(isr))
        var line: String?
        try {
            while (true) {
                line = rd.readLine()
                if (line == null) {
                    break
                }
                stringBuilder.append(line)
            }
        } finally {
            // The stream is closed even when a read throws.
            isr.close()
        }
    }

    /**
     * The test is key.endsWith(value), so a value matches when it is a suffix of a key: "eed" and
     * "speed" both give the speed icon. Branches are tried in order, so the first key with that
     * suffix wins, and an unmatched value gives 0.
     */
    fun getIconRes(value: String): Int {
        when {
            "captions".endsWith(value) -> {
                return R.drawable.ic_outline_closed_caption_off_24
            }
            "aboutPlayer".endsWith(value) -> {
                return R.drawable.ic_about
            }
            "speed".endsWith(value) -> {
                return R.drawable.ic_video_speed
            }
            "quality".endsWith(value) -> {
                return R.drawable.ic_outline_high_quality_24
            }
            "chapters".endsWith(value) -> {
                return R.drawable.ic_chapters
            }
            "clearOfflineVideos".endsWith(value) -> {
                return R.drawable.ic_outline_delete_forever_24
            }
            "feedback".endsWith(value) -> {
                return R.drawable.ic_feedabck
            }
            "captionSearch".endsWith(value) -> {
                return R.drawable.ic_baseline_manage_search_24
            }
            "saveOffline".endsWith(value) -> {
                return R.drawable.ic_outline_save_offline_24
            }
            else -> return 0
        }

    }

    /**
     * Matches keys the same way as getIconRes; an unmatched value gives vdo_nothing instead of 0.
     */
    fun getStringRes(value: String): Int {
        when {
            "captions".endsWith(value) -> {
                return R.string.vdo_captions
            }
            "aboutPlayer".endsWith(value) -> {
                return R.string.vdo_about_player
            }
            "speed".endsWith(value) -> {
                return R.string.vdo_video_speed
            }
            "quality".endsWith(value) -> {
                return R.string.vdo_video_quality
            }
            "chapters".endsWith(value) -> {
                return R.string.vdo_chapters
            }
            "clearOfflineVideos".endsWith(value) -> {
                return R.string.vdo_clear_offline_videos
            }
            "feedback".endsWith(value) -> {
                return R.string.vdo_feedback
            }
            "captionSearch".endsWith(value) -> {
                return R.string.vdo_caption_search
            }
            "saveOffline".endsWith(value) -> {
                return R.string.vdo_save_offline
            }
            else -> return R.string.vdo_nothing
        }


    }

    /**
     * React Native is tried first, then Flutter; if neither loads, the result is null. With the
     * React Native class present it yields name "react-native" plus its version and version code.
     */
    @JvmStatic @Throws(JSONException::class) fun getToolkitInfoJson(): JSONObject? {
        return try {
            loadToolkitInfo(ToolkitInfo.Toolkit.REACT_NATIVE)
        } catch (e1 : Exception) {
            try {
                loadToolkitInfo(ToolkitInfo.Toolkit.FLUTTER)
            } catch (e2 : Exception) { null }
        }?.let {
            it -> JSONObject()
            .put("name", it.toolkit.toolkitName)
            .put("version", it.version)
            .put("versionCode", it.versionCode)
        }
    }
}
