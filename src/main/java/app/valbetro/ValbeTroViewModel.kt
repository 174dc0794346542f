package app.valbetro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.ApiRequest
import app.api.ApiResponse
import app.api.ClassroomVideoBookmarksFetchCall
import app.api2.DatabaseHelper
import retrofit2.Response

/** Bookmarks of one video: [state] holds the list loaded last, [events] the replies of changes. */
class ValbeTroViewModel(@JvmField val apiClient: ApiClient, application: Application) : AndroidViewModel(application) {
    val state = MutableLiveData<Array<ItemInfo>>()
    val events = MutableLiveData<ApiResponse>()

    /** Renames a bookmark of the video, on the calling thread; the reply goes to [events]. */
    fun renameBookmark(videoId: String, bookmark: ItemInfo, title: String) {
        val request = ApiRequest(ApiRequest.RequestType.POST, ClassroomVideoBookmarksFetchCall(apiClient) as (String) -> Response<String>)
        request.params = hashMapOf<String, Any>(
            "note_heading" to title,
            "note_id" to bookmark.id,
            "video_id" to videoId,
            "op" to "rename",
            "version" to 109.toString(),
            "session_id" to DatabaseHelper.getUser()["session_id"].toString(),
            "platform" to "Android"
        )
        events.postValue(apiClient.execute(request))
    }

    /** Loads the bookmarks of the video from the server, on the calling thread. */
    fun fetchBookmarks(videoId: String) {
        val request = ApiRequest(ApiRequest.RequestType.POST, ClassroomVideoBookmarksFetchCall(apiClient) as (String) -> Response<String>)
        request.params = hashMapOf<String, Any>(
            "video_id" to videoId,
            "op" to "fetch",
            "rsrc_type" to "class",
            "version" to 109.toString(),
            "session_id" to DatabaseHelper.getUser()["session_id"].toString(),
            "platform" to "Android"
        )
        val response = apiClient.execute(request)
        val notes = response.resultArray
        if (!response.success || notes == null) {
            events.postValue(response)
            return
        }
        state.postValue(Array(notes.length()) {
            val note = notes.getJSONObject(it)
            ItemInfo(note.optString("note_id"), note.optString("note_heading"), note.optString("start"))
        })
    }
}
