package app.callback3

import android.net.Uri
import android.os.Bundle
import app.core.ApiRequest
import app.core.AppContext
import app.core.LogCategory
import app.core.RequestMethod
import app.data.Input
import app.data.InputRecord
import app.extractor.Extractors
import app.extractor.StreamExtractor
import app.features.BackgroundFeature
import app.features.BackgroundFeatureTask
import app.media.InternalMediaDrm
import app.media.SessionReference
import app.parser.SampleExtractor
import app.platform.EventListener
import app.platform.LoggerCallbacks
import app.safety.ErrorReporter
import app.settings.RemoteSettings
import app.settings.RemoteSettingsCallback
import app.text.ErrorText
import app.convert.Converter
import androidx.media3.common.util.Assertions
import app.util.PlayerComponent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import org.json.JSONException

/**
 * A single class serves several callback roles. type picks the behaviour in each method, so only
 * some values mean anything to a given method.
 */
class ChartCallbacks(val type: Int) : BundleableCreator, PlayerComponent, SessionReference,
    Extractors, Converter, EventListener, ValueFormatter {
    override fun extractValue(input: Input): Any? {
        return when(type){
            // Type 9 reads the primary value. Every other type reads the secondary one.
            9 -> (input as InputRecord).primaryValue()
            else -> (input as InputRecord).secondaryValue()
        }
    }

    /**
     * Types 0 to 3 build specific entities. Any other type builds TrackOptions.
     */
    override fun fromBundle(bundle: Bundle): BundleEntity {
        return when(type){
            0 -> {
                val l = bundle.getLong(AdPlan.Group.KEY_TIME)
                val i = bundle.getInt(AdPlan.Group.KEY_COUNT)
                val i1 = bundle.getInt(AdPlan.Group.KEY_TOTAL_COUNT)
                val parcelableArrayList = bundle.getParcelableArrayList<Uri>(AdPlan.Group.KEY_URIS)
                val intArray = bundle.getIntArray(AdPlan.Group.KEY_STATES)
                val longArray = bundle.getLongArray(AdPlan.Group.KEY_DURATIONS)
                val l1 = bundle.getLong(AdPlan.Group.KEY_OFFSET)
                val z = bundle.getBoolean(AdPlan.Group.KEY_INSERTED)
                // Missing arrays become empty ones, so the constructor never receives null arrays.
                AdPlan.Group(
                    l,
                    i,
                    i1,
                    intArray ?: intArrayOf(),
                    parcelableArrayList?.toTypedArray() ?: arrayOf(),
                    longArray ?: longArrayOf(),
                    l1,
                    z
                )
            }
            1 ->{
                // Absent keys yield the defaults passed here instead of 0, so "not set" stays
                // distinct from zero.
                MediaSpec.LiveSettings(
                    bundle.getLong(
                        MediaSpec.LiveSettings.KEY_TARGET_TIME,
                        -9223372036854775807L
                    ),
                    bundle.getLong(
                        MediaSpec.LiveSettings.KEY_MIN_TIME,
                        -9223372036854775807L
                    ),
                    bundle.getLong(
                        MediaSpec.LiveSettings.KEY_MAX_TIME,
                        -9223372036854775807L
                    ),
                    bundle.getFloat(
                        MediaSpec.LiveSettings.KEY_MIN_RATE,
                        -3.4028235E38f
                    ),
                    bundle.getFloat(
                        MediaSpec.LiveSettings.KEY_MAX_RATE,
                        -3.4028235E38f
                    )
                )
            }
            2 -> {
                // Rejects a bundle whose KEY_TYPE is not 1. A bundle with no type key reads -1 and
                // is rejected too.
                Assertions.checkArgument(
                    bundle.getInt(
                        Score.KEY_TYPE,
                        -1
                    ) == 1
                )
                val highestVisibleLimit =
                    bundle.getFloat(PercentScore.KEY_PERCENT,
                        -1.0f
                    )
                // -1.0f means no percent was stored, which selects the no-argument constructor.
                if (highestVisibleLimit == -1.0f) PercentScore() else PercentScore(
                    highestVisibleLimit
                )
            }
            3 -> {
                // Same check as above, but the type must be 2.
                Assertions.checkArgument(
                    bundle.getInt(
                        Score.KEY_TYPE,
                        -1
                    ) == 2
                )
                // The star count defaults to 5 when absent.
                val maxVisibleCount =
                    bundle.getInt(StarScore.KEY_MAX_STARS, 5)
                val highestVisibleLimit =
                    bundle.getFloat(StarScore.KEY_STARS,
                        -1.0f
                    )
                // As with the percent score, -1.0f selects the constructor without a star value.
                if (highestVisibleLimit == -1.0f) StarScore(
                    maxVisibleCount
                ) else StarScore(
                    highestVisibleLimit,
                    maxVisibleCount
                )
            }
            else -> {
                val builder = TrackOptions.Builder(bundle)
                TrackOptions(builder)
            }
        }
    }

    fun newExtractors() : Array<StreamExtractor>{
        // Returns a new extractor on every call, so streams never share parser state.
        return arrayOf(SampleExtractor())
    }

    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<StreamExtractor> {
        return newExtractors()
    }

    override fun getFormattedValue(
        f: Float,
        entry: Entry?,
        i: Int,
        handler: ViewPortHandler?
    ): String? {
        // Truncates toward zero and appends a space. For example, 7.9f shows "7 " and -2.5f shows
        // "-2 ".
        return f.toInt().toString() + " "
    }

    override fun onToggled(z: Boolean) {
        when(type){
            11 -> {
                // Only true is acted on. Passing false never resets the flag.
                if(z) {
                    AppContext.featureEnabled = true
                }
            }
            12 -> {
                if(z) {
                    // Skipped once the reporter has marked the feature as failing.
                    if (!ErrorReporter.isFailing(BackgroundFeature::class.java)) {
                        try {
                            // Exceptions from submitting the task are swallowed. The outer catch
                            // reports only other Throwables.
                            try {
                                AppContext.getExecutor().execute(BackgroundFeatureTask(0))
                            } catch (e: Exception) {
                                // a failed submission is ignored
                            }
                        } catch (e : Throwable){
                            ErrorReporter.report(BackgroundFeature::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if(z) {
                    try {
                        // The app id is appended to the path with no separator.
                        val a0 =
                            ApiRequest(
                                null, "/cloudbridge_settings" + AppContext.getAppId(),
                                null, RequestMethod.GET,
                                RemoteSettingsCallback(
                                )
                            )
                        // The request is logged before it is sent. A JSONException is logged, not
                        // rethrown.
                        LoggerCallbacks.log(
                            LogCategory.APP_EVENTS,
                            RemoteSettings.tag as String,
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            a0
                        )
                        a0.send()
                    } catch (e: JSONException) {
                        LoggerCallbacks.log(
                            LogCategory.APP_EVENTS,
                            RemoteSettings.tag as String,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            ErrorText.describe(e)
                        )
                    }
                }
            }
        }
    }

    /**
     * Throws ClassCastException for any argument that is not a MediaDrmRequestBuilder.
     */
    override fun accept(t: Any) {
        (t as InternalMediaDrm.MediaDrmRequestBuilder).dispatch()
    }

    override fun release() {
    }

}
