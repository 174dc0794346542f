/*
 * Runs one posted task chosen by an integer kind against a single target object, so a single
 * Runnable type can carry several unrelated background jobs. Each branch casts the target, then
 * starts a token session, asks a chat SDK for the account, loads a watermark config, reloads a
 * screen, loads form sections, or loads quiz sections. The branches share no state with each
 * other; each reads and writes only fields of its own target.
 */
package runner

import android.util.Log
import app.api.ApiRequest
import app.api.ApiResponse
import app.api.QuizSectionsCall
import app.api.ViewWatermarkConfigCall
import app.ui.handlers.ChatStatusCallback as AccountCallback
import app.offline.TokenRequester
import player.model.TextRange
import app.player.config.ErrorMessages
import com.garritia.selmetro.app.activity.ChatActivity
import content.ContentScreen
import app.formui.FormViewModel
import app.forms.FormFieldParser
import app.forms.PageState
import html.HtmlType
import app.quiz.viewmodel.QuizViewModel
import org.json.JSONException
import quiz2.QuizRepository
import app.paging2.PageBuffer
import retrofit2.Response
import app.network.WatermarkConfigData
import app.network.Watermark
import app.network.WatermarkOverlay
import zendesk.chat.Chat
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * Runs one of several posted tasks, selected by [kind], on [target].
 */
class TaggedRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        // Each branch casts target to the type its kind expects, so pairing a kind with the wrong
        // target throws ClassCastException before any work starts.
        when (kind) {
            // kinds 0-13, 16 and the default: library code (Compose semantics, emoji2, media3, Facebook SDK) merged here by the minifier; the app never constructs them
            14 -> {
                val ref = target as TokenRequester
                try {
                    ref.initSession()
                } catch (e: Exception) {
                    // Only JSON, I/O and illegal-argument failures are handled here; any other
                    // exception is rethrown to the caller of run.
                    if (e !is JSONException && e !is IOException && e !is IllegalArgumentException) {
                        throw e
                    }
                    Log.getStackTraceString(e)
                    // UnsupportedEncodingException is an IOException, so it gets past the filter
                    // above but is grouped with JSON and argument errors. A SocketTimeoutException
                    // gives 5130, while an UnsupportedEncodingException gives 3106.
                    val errorCode = if (e !is JSONException && e !is IllegalArgumentException && e !is UnsupportedEncodingException) {
                        5130
                    } else {
                        3106
                    }
                    ref.dispatchEvent(TextRange(errorCode, ErrorMessages.getErrorMessage(errorCode), -1))
                }
            }
            15 -> {
                val activity = target as ChatActivity
                try {
                    // A null providers() result throws at the non-null assertion; the catch below
                    // prints that failure together with any failure from getAccount.
                    Chat.INSTANCE.providers()!!.accountProvider().getAccount(AccountCallback(activity) as com.zendesk.service.ZendeskCallback<zendesk.chat.Account>)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            17 -> {
                val manager = target as WatermarkOverlay
                val apiService = manager.apiClient
                // The response is unwrapped into a pair of parsed config and status, so a parse
                // failure and a failed request reach the same success check.
                val response = apiService.execute(ApiRequest(ApiRequest.RequestType.POST, ViewWatermarkConfigCall(apiService) as (String) -> Response<String>))
                val body = if (response.success) response.data else null
                val result: Pair<Any?, ApiResponse> = if (body != null) {
                    try {
                        Pair(apiService.jsonMapper.parse(WatermarkConfigData::class.java, body.get("watermark_config").toString()), response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A parse failure replaces the response with an unsuccessful one, so the
                        // stored config is left unchanged.
                        Pair(null, ApiResponse("Failure", false))
                    }
                } else {
                    Pair(null, response)
                }
                val success = result.second.success
                if (success) {
                    // If the request succeeds but carries no data, the pair holds null with a
                    // successful status, so the stored config is set to null.
                    manager.watermarkConfig = result.first as WatermarkConfigData?
                }
                if (success) {
                    val config = manager.watermarkConfig
                    // A watermark is created only for a style that is present. An existing one is
                    // not cleared when its style is absent.
                    if (config != null) {
                        if (config.fixWatermarkConfig != null) {
                            manager.fixedWatermark = Watermark(manager.context, manager.parent, config.fixWatermarkConfig, manager.height, manager.width)
                        }
                        if (config.dynamicWatermarkConfig != null) {
                            manager.dynamicWatermark = Watermark(manager.context, manager.parent, config.dynamicWatermarkConfig, manager.height, manager.width)
                        }
                    }
                }
            }
            18 -> { (target as ContentScreen).reload() }
            19 -> {
                val viewModel = target as FormViewModel
                // The form state is updated atomically with compareAndSet, so the reads and writes
                // below may race with other writers.
                val state = viewModel.formInput
                // The loop retries until compareAndSet accepts an update built from the value just read, so a
                // concurrent change is not overwritten.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, PageState.copy(value, "", true, null, false, null, 25)))
                val result = viewModel._repository.fetchBatch()
                if (result.second.success) {
                    val sections = result.first
                    if (sections != null) {
                        for (section in sections) {
                            val htmlType = section["html_type"].toString()
                            // The lookup map is rebuilt for every section. A type name with no
                            // matching HtmlType gives null, and that section falls to the empty
                            // else branch.
                            val type = HtmlType.values().associateBy(HtmlType::typeName)[htmlType]
                            when (type) {
                                HtmlType.FORM -> {
                                    val data = section["data"]
                                    // If data is missing or not an ArrayList, no fields are
                                    // stored, but the title update below still runs for the
                                    // section.
                                    val list = if (data is ArrayList<*>) data else null
                                    if (list != null) {
                                        for (field in FormFieldParser(list as ArrayList<Map<String, Any>>).buildFields()) {
                                            viewModel.formStates.put(field.id, field)
                                            if (!field.child.isEmpty()) {
                                                // Options are pushed only for fields that have
                                                // children, keyed by the parent field's id.
                                                viewModel.updateOptions(field.id, field.childKey, field.child)
                                            }
                                        }
                                    }
                                    do {
                                        val value = state.value
                                    } while (!state.compareAndSet(value, PageState.copy(value, section["title"].toString(), false, null, false, null, 24)))
                                }
                                else -> {}
                            }
                        }
                    }
                } else {
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, PageState.copy(value, "", false, result.second.message, false, null, 25)))
                }
            }
            20 -> {
                val viewModel = target as QuizViewModel
                val apiService = viewModel.apiService
                val response = apiService.execute(ApiRequest(ApiRequest.RequestType.POST, QuizSectionsCall(apiService) as (String) -> Response<String>))
                // A non-success response or a missing result array both give a null item list,
                // with the original response kept as the status.
                val body = if (response.success) response.resultArray else null
                val result: Pair<Array<QuizRepository.QuizSection>?, ApiResponse> = if (body != null) {
                    try {
                        Pair(apiService.jsonMapper.parse(Array<QuizRepository.QuizSection>::class.java, body.toString()), response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Pair(null, ApiResponse("Failure", false))
                    }
                } else {
                    Pair(null, response)
                }
                val items = result.first
                // Page buffers are created only when parsing produced items; on failure the paged
                // cache is left as it was.
                if (items != null) {
                    val registry = viewModel.pagedCache
                    for (item in items) {
                        // Each key gets a fresh page buffer, replacing any existing entry for
                        // that key.
                        registry.quizzesById[item.id] = PageBuffer()
                    }
                }
                // The whole pair, including a failed status and null items, is posted to
                // observers; postValue may be called off the main thread.
                viewModel.resultLiveData.postValue(result)
            }
        }
    }
}
