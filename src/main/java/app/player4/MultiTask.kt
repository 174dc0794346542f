/*
 * Posts a bookmark for a video. It builds a POST request on the view model's client from the three
 * string parameters, runs it on the calling thread, and posts the result to the view model's
 * events. Every value of type takes the same branch.
 */
package app.player4

import app.api.ApiRequest
import app.valbetro.ValbeTroViewModel
import app.api.ClassroomVideoBookmarksFetchCall
import app.api2.DatabaseHelper
import retrofit2.Response

/**
 * Runs one of several tasks, selected by [type], with the given parameters.
 * */
class MultiTask(val param1: Any?, val param2: Any?, val param3: Any?, val param4: Any?, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            else -> {
                val viewModel = param1 as ValbeTroViewModel
                val videoId = param2 as String
                val currentTimeStamp = param3 as String
                val bookmarkTitle = param4 as String
                val result = viewModel.events
                val repository = viewModel.apiClient
                val request = ApiRequest(ApiRequest.RequestType.POST, ClassroomVideoBookmarksFetchCall(repository) as (String) -> Response<String>)
                val map = HashMap<String, Any>()
                request.params = map
                map["video_id"] = videoId
                request.params["note_heading"] = bookmarkTitle
                request.params["note_body"] = ""
                // Start and end both get the current timestamp, so the bookmark is a zero-length
                // range.
                request.params["start"] = currentTimeStamp
                request.params["end"] = currentTimeStamp
                request.params["op"] = "submit"
                request.params["rsrc_type"] = "class"
                // App version code
                request.params["version"] = 109.toString()
                // If the lookup yields null, Kotlin's toString gives the text null instead of
                // throwing.
                request.params["session_id"] = DatabaseHelper.getUser()["session_id"].toString()
                request.params["platform"] = "Android"
                // The result is posted only after execute returns, so observers see nothing until
                // the request finishes.
                result.postValue(repository.execute(request))
            }
        }

    }
}
