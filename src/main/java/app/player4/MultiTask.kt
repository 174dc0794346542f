package app.player4

import android.util.Pair
import app.api.ApiRequest
import guard.CrashGuard
import ml.ModelManager
import app.valbetro.ValbeTroViewModel
import app.api.ClassroomVideoBookmarksFetchCall
import app.api2.DatabaseHelper
import retrofit2.Response
import org.json.JSONObject
import sdk.Sdk
import source.LoadData
import source.LoadInfo
import app.task.MediaSource
import suggestions.ButtonClickListener
import suggestions.FeatureExtractor
import suggestions.PredictionHistory
import util.AppUtils
import java.util.Locale

/**
 * Runs one of several tasks, selected by [type], with the given parameters.
 * */
class MultiTask(val param1: Any?, val param2: Any?, val param3: Any?, val param4: Any?, val type: Int) :
    Runnable {
    /**
     * param1 to param4 are cast according to type. Arguments that don't match the branch throw
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> (param1 as SourceList.ForwardingListener).`this$0`.eventListener.onLoadEvent(
                (param2 as Pair<*, *>).first as Int,
                (param2 as Pair<*, *>).second as MediaSource.PeriodId,
                param3 as LoadInfo,
                param4 as LoadData
            )

            1 -> {
                val viewData = param1 as JSONObject
                val buttonText = param2 as String
                val listener = param3 as ButtonClickListener
                val pathId = param4 as String
                // The whole prediction is skipped while CrashGuard blocks this listener class.
                if (CrashGuard.isBlocked(ButtonClickListener::class.java))
                    return

                try {
                    val context = Sdk.getApplicationContext()
                    // A null app name throws here. The Exception catch below absorbs it, so
                    // nothing is predicted or recorded.
                    val language = (AppUtils.getAppName(context)
                        ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String"))
                        .lowercase(Locale.getDefault())
                    val buttonFeatures = FeatureExtractor.getDenseFeatures(viewData, language)
                    val modelRequestData = FeatureExtractor.getTextFeature(buttonText, listener.screenName, language)
                    if (buttonFeatures != null) {
                        val prediction =
                            ModelManager.predict(ModelManager.Task.MTML_APP_EVENT_PREDICTION, arrayOf(buttonFeatures),
                                arrayOf(modelRequestData))
                        if (prediction != null) {
                            // Only the first result is read, since one feature row was submitted.
                            val predictedEventName = prediction[0]
                            // Every prediction, including "other", is recorded under pathId before
                            // filtering.
                            PredictionHistory.addPrediction(pathId, predictedEventName)

                            // Process the predicted result
                            if ("other" != predictedEventName)
                                ButtonClickListener.processPrediction(predictedEventName, buttonText, buttonFeatures)
                        }
                    }
                } catch (e: Exception) {
                    // Prediction errors are ignored.
                } catch (t: Throwable) {
                    // Only non-Exception throwables reach CrashGuard. Ordinary exceptions were
                    // already absorbed above.
                    CrashGuard.handleThrowable(ButtonClickListener::class.java, t)
                }
            }

            else -> {
                val viewModel = param1 as ValbeTroViewModel
                val videoId = param2 as String
                val currentTimeStamp = param3 as String
                val bookmarkTitle = param4 as String
                val result = viewModel.events
                val repository = viewModel.apiClient
                // The bookmark is posted as a note with an empty body and a zero-length span,
                // because start and end are the same timestamp.
                val request = ApiRequest(ApiRequest.RequestType.POST, ClassroomVideoBookmarksFetchCall(repository) as (String) -> Response<String>)
                val map = HashMap<String, Any>()
                request.params = map
                map["video_id"] = videoId
                request.params["note_heading"] = bookmarkTitle
                request.params["note_body"] = ""
                request.params["start"] = currentTimeStamp
                request.params["end"] = currentTimeStamp
                request.params["op"] = "submit"
                request.params["rsrc_type"] = "class"
                // App version code
                request.params["version"] = 109.toString()
                request.params["session_id"] = DatabaseHelper.getUser()["session_id"].toString()
                request.params["platform"] = "Android"
                result.postValue(repository.execute(request))
            }
        }

    }
}
