package runner

import aa.x_2
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.ui.DefaultTimeBar
import app.api.ApiRequest
import app.api.ApiResponse
import app.api.QuizSectionsCall
import app.api.ViewWatermarkConfigCall
import chat.AccountCallback
import app.offline.TokenRequester
import player.model.TextRange
import app.player.config.ErrorMessages
import com.garritia.selmetro.app.activity.ChatActivity
import content.ContentScreen
import d2.a0_2
import d2.j
import d2.l_2
import d2.t_2
import d2.v_2
import runner.e_2
import f2.u_2
import app.formui.FormViewModel
import app.forms.FormFieldParser
import app.forms.PageState
import html.HtmlType
import app.quiz.viewmodel.QuizViewModel
import app.callback.n_2
import app.callback.y_2
import org.json.JSONArray
import org.json.JSONException
import r0.o_2
import records.RecordSaver
import quiz2.QuizRepository
import app.paging2.PageBuffer
import retrofit2.Response
import util.ValueUtils
import app.network.WatermarkConfigData
import app.network.Watermark
import app.network.WatermarkOverlay
import z1.r_2
import z1.v1_2
import zendesk.chat.Chat
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.Locale

/**
 * Runs one of several posted tasks, selected by [kind], on [target].
 */
class TaggedRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (kind) {
            0 -> { (target as ComponentActivity).invalidateMenu() }
            1 -> { o_2.a(target as o_2) }
            2 -> {
                // Compares the current semantics tree with the last snapshot and sends accessibility events.
                val ref = target as r_2
                ref.a.d(true)
                ref.v(ref.a.semanticsOwner.a(), ref.r)
                val newSemanticsNodes = ref.g()
                // Scopes are copied before ref.u is cleared, so scopes from the last pass can be
                // found again and re-added instead of recreated.
                val currentScrollScopes = ArrayList(ref.u)
                ref.u.clear()
                for (id in newSemanticsNodes.keys) {
                    // Nodes absent from the last snapshot have nothing to compare against and are
                    // skipped here. Newly shown panes are picked up after the loop.
                    val oldNode = ref.q[id] ?: continue
                    val newNode = newSemanticsNodes[id]?.a!!
                    var propertyChanged = false
                    for (entry in newNode.e) {
                        val scrollKey = v_2.m
                        val newlyObservingScroll: Boolean
                        if (entry.key != scrollKey && entry.key != v_2.n) {
                            newlyObservingScroll = false
                        } else {
                            // An existing scope for this id is reused. Otherwise a new one is
                            // created and flagged, so the scroll property is handled even if its
                            // value equals the old one.
                            var scope = a4.a_2.J(id, currentScrollScopes)
                            if (scope != null) {
                                newlyObservingScroll = false
                            } else {
                                scope = v1_2(id, ref.u)
                                newlyObservingScroll = true
                            }
                            ref.u.add(scope)
                        }
                        // A property is handled when its value differs from the old config, or
                        // when its scroll scope was just created.
                        if (newlyObservingScroll || entry.value != l_2.a(oldNode.a, entry.key as a0_2<Any?>)) {
                            val key = entry.key
                            if (key == v_2.d_4) {
                                val paneTitle = entry.value as String
                                // The title event is sent only if the old node already had a
                                // title. A pane that gains a title is reported as appearing in the
                                // pane pass below.
                                if (oldNode.a.b(v_2.d_4)) {
                                    ref.t(id, 8, paneTitle)
                                }
                            } else if (key == v_2.b_6 || key == v_2.x) {
                                r_2.s(ref, ref.p(id), 2048, 64, 8)
                                r_2.s(ref, ref.p(id), 2048, 0, 8)
                            } else if (key == v_2.c_4) {
                                r_2.s(ref, ref.p(id), 2048, 64, 8)
                                r_2.s(ref, ref.p(id), 2048, 0, 8)
                            } else if (key == v_2.w) {
                                val role = l_2.a(newNode.f(), v_2.q)
                                if (role != null && role.a == 4) {
                                    if (l_2.a(newNode.f(), v_2.w) == true) {
                                        val event = ref.c(ref.p(id), 4)
                                        val unmergedNode = t_2(newNode.a_5, true)
                                        val contentDescriptions = l_2.a(unmergedNode.f(), v_2.a_5)
                                        val description = if (contentDescriptions != null) ao.f_2.y(contentDescriptions) else null
                                        val texts = l_2.a(unmergedNode.f(), v_2.s)
                                        val text = if (texts != null) ao.f_2.y(texts) else null
                                        if (description != null) {
                                            event.contentDescription = description
                                        }
                                        if (text != null) {
                                            event.text.add(text)
                                        }
                                        ref.q(event)
                                    } else {
                                        r_2.s(ref, ref.p(id), 2048, 0, 8)
                                    }
                                } else {
                                    r_2.s(ref, ref.p(id), 2048, 64, 8)
                                    r_2.s(ref, ref.p(id), 2048, 0, 8)
                                }
                            } else if (key == v_2.a_5) {
                                ref.r(ref.p(id), 2048, 4, entry.value as List<String>)
                            } else if (key == v_2.t) {
                                if (a4.a_2.f0(newNode)) {
                                    // A missing text is treated as "", so appearing or vanishing
                                    // text is reported as a full insert or removal.
                                    val oldText: CharSequence = r_2.i(oldNode.a) ?: ""
                                    val newText: CharSequence = r_2.i(newNode.e) ?: ""
                                    val oldLength = oldText.length
                                    val newLength = newText.length
                                    val minLength = if (oldLength > newLength) newLength else oldLength
                                    var startCount = 0
                                    // Worked example: old "hello" and new "help" share the prefix
                                    // "hel", so startCount is 3.
                                    while (startCount < minLength && oldText[startCount] == newText[startCount]) {
                                        startCount++
                                    }
                                    var endCount = 0
                                    // The suffix scan stops at minLength - startCount so prefix
                                    // and suffix never overlap. For old "aa" and new "aaa",
                                    // startCount is 2, endCount stays 0, giving removed 0 and
                                    // added 1.
                                    while (endCount < minLength - startCount &&
                                        oldText[oldLength - 1 - endCount] == newText[newLength - 1 - endCount]
                                    ) {
                                        endCount++
                                    }
                                    // Continuing "hello" to "help": endCount is 0, so removedCount
                                    // = 5 - 0 - 3 = 2 and addedCount = 4 - 0 - 3 = 1, with
                                    // fromIndex 3.
                                    val removedCount = oldLength - endCount - startCount
                                    val addedCount = newLength - endCount - startCount
                                    val event = ref.c(ref.p(id), 16)
                                    event.fromIndex = startCount
                                    event.removedCount = removedCount
                                    event.addedCount = addedCount
                                    event.beforeText = oldText
                                    event.text.add(r_2.y(newText))
                                    ref.q(event)
                                    // The diff event replaces the generic change event for this
                                    // property, so the fall-through below is skipped.
                                    continue
                                }
                                r_2.s(ref, ref.p(id), 2048, 2, 8)
                            } else if (key == v_2.u) {
                                val newText = r_2.i(newNode.e)?.a ?: ""
                                val range = newNode.e.d(v_2.u).a
                                // The start index is the upper 32 bits of the packed range shifted
                                // down; u_2.c extracts the other value from the same Long.
                                ref.q(ref.d(ref.p(id), (range shr 32).toInt(), u_2.c(range), newText.length, r_2.y(newText)))
                                ref.u(newNode.f)
                            } else if (key == scrollKey || key == v_2.n) {
                                ref.k(newNode.g)
                                // Never null here, because the earlier branch for the same scroll
                                // keys has already added a scope for this id to ref.u.
                                val scope = a4.a_2.J(id, ref.u)!!
                                scope.e = l_2.a(newNode.e, scrollKey)
                                scope.f = l_2.a(newNode.e, v_2.n)
                                // The snapshot observer is only registered for scopes that report
                                // themselves valid.
                                if (scope.isValid()) {
                                    ref.a.snapshotObserver.a(scope, ref.v, z1.u_2(ref, scope))
                                }
                            } else if (key == v_2.k) {
                                if (entry.value as Boolean) {
                                    ref.q(ref.c(ref.p(newNode.f), 8))
                                }
                                r_2.s(ref, ref.p(newNode.f), 2048, 0, 8)
                            } else {
                                if (key == j.p) {
                                    val newActions = newNode.e.d(j.p)
                                    val oldActions = l_2.a(oldNode.a, j.p)
                                    if (oldActions != null) {
                                        val newLabels = LinkedHashSet<Any?>()
                                        for (i in 0 until newActions.size) {
                                            newLabels.add(null)
                                        }
                                        val oldLabels = LinkedHashSet<Any?>()
                                        for (i in 0 until oldActions.size) {
                                            oldLabels.add(null)
                                        }
                                        if (newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels)) {
                                            propertyChanged = false
                                            continue
                                        }
                                    } else if (newActions.isEmpty()) {
                                        continue
                                    }
                                } else if (entry.value is d2.a_2) {
                                    val action = entry.value as d2.a_2
                                    val oldValue = l_2.a(oldNode.a, entry.key as a0_2<Any?>)
                                    // Two actions count as the same if they are the identical
                                    // object, or both are d2.a_2 with equal a and the same
                                    // nullness of b_6.
                                    val same = if (action !== oldValue) {
                                        if (oldValue is d2.a_2) {
                                            if (action.a == oldValue.a) {
                                                (action.b_6 != null || oldValue.b_6 == null) &&
                                                    (action.b_6 == null || oldValue.b_6 != null)
                                            } else {
                                                false
                                            }
                                        } else {
                                            false
                                        }
                                    } else {
                                        true
                                    }
                                    propertyChanged = !same
                                    continue
                                }
                                propertyChanged = true
                            }
                        }
                    }
                    // A property removed since the last snapshot also counts as a change, but this
                    // check only runs when no entry flagged one.
                    if (!propertyChanged) {
                        // A property removed since the last snapshot also counts as a change.
                        for (oldEntry in oldNode.a) {
                            if (!newNode.f().b(oldEntry.key)) {
                                propertyChanged = true
                                break
                            }
                        }
                    }
                    if (propertyChanged) {
                        r_2.s(ref, ref.p(id), 2048, 0, 8)
                    }
                }
                // Panes whose node is gone or no longer has a title are dropped, and are reported
                // with the title from the old snapshot.
                val paneIterator = ref.p.a_2()
                while (paneIterator.hasNext()) {
                    val id = paneIterator.next() as Int
                    val node = ref.g()[id]?.a
                    if (node != null && node.f().b(v_2.d_4)) {
                        continue
                    }
                    ref.p.remove(id)
                    val oldConfig = ref.q[id]?.a
                    val paneTitle = if (oldConfig != null) l_2.a(oldConfig, v_2.d_4) else null
                    ref.t(id, 32, paneTitle)
                }
                // The old snapshot is cleared only after the pane pass, which still reads old
                // titles from ref.q.
                ref.q.clear()
                for (entry in ref.g().entries) {
                    // ref.p.add is true only for a pane not yet tracked, so the appearance is sent
                    // once per pane.
                    if (entry.value.a.f().b(v_2.d_4) && ref.p.add(entry.key)) {
                        ref.t(entry.key, 16, entry.value.a.e.d(v_2.d_4))
                    }
                    ref.q[entry.key] = r_2.f_2(entry.value.a, ref.g())
                }
                // The root snapshot is refreshed last, so the next pass compares against this
                // tree.
                ref.r = r_2.f_2(ref.a.semanticsOwner.a(), ref.g())
                ref.s = false
            }
            3 -> { (target as androidx.emoji2.text.g_2.b_2).c() }
            4 -> {
                e_2.f(target)
                throw NullPointerException()
            }
            5 -> {
                val ref = target as y_2
                val eventTime = ref.n0()
                ref.s0(eventTime, 1028, n_2(1, eventTime))
                ref.f.c()
            }
            6 -> { (target as DashMediaSource).x(false) }
            7 -> {
                val ref = target as p5.o_2
                ref.I = true
                ref.E()
            }
            8 -> { (target as DefaultTimeBar).f(false) }
            9 -> { androidx.profileinstaller.b_2.a(target as Context, Runnable::run, androidx.profileinstaller.b_2.a, false) }
            10 -> {
                target as w7.k_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            11 -> {
                target as w7.m_2
                throw NullPointerException()
            }
            12 -> {
                val applicationId = target as String
                // Skipped when ua.a_2.b reports this class. Any Throwable inside is handed to
                // ua.a_2.a instead of escaping the runnable.
                if (!ua.a_2.b(ea.b_2::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = x_2.a()
                        val identifiers = pa.a_2.a_3.a(context)
                        // Entries are positional: model, identifier, "0", flag, locale. Empty
                        // strings keep later positions fixed when a value is missing.
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (identifiers?.a() != null) {
                            extInfoArray.put(identifiers.a())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (ja.d_2.c()) "1" else "0")
                        var locale: Locale? = null
                        // The resource locale can be unavailable or throw. The default locale is
                        // the fallback.
                        try {
                            locale = x_2.a().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        // For example, language "en" and country "US" give "en_US".
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", ea.b_2.a())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the format independent of the device locale. For
                        // example, applicationId "123" gives "123/app_indexing_session".
                        val path = String.format(Locale.US, "%s/app_indexing_session", applicationId)
                        val response = aa.a0_2.c_2.i(path, bundle, null).c().b
                        val indexingEnabled = ea.b_2.g
                        // A missing response, or one without the flag, counts as disabled.
                        indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        if (!indexingEnabled.get()) {
                            ea.b_2.e = null
                        } else {
                            ea.b_2.d?.c()
                        }
                        ea.b_2.h = false
                    } catch (e: Throwable) {
                        ua.a_2.a(ea.b_2::class.java, e)
                    }
                }
            }
            13 -> {
                val ref = target as ab.g_2
                if (!ua.a_2.b(ab.g_2::class.java)) {
                    try {
                        ref.a()
                    } catch (e: Throwable) {
                        ua.a_2.a(ab.g_2::class.java, e)
                    }
                }
            }
            14 -> {
                val ref = target as TokenRequester
                try {
                    ref.initSession()
                } catch (e: Exception) {
                    // Only JSON, I/O and argument errors are turned into a result. Anything else
                    // is rethrown.
                    if (e !is JSONException && e !is IOException && e !is IllegalArgumentException) {
                        throw e
                    }
                    Log.getStackTraceString(e)
                    // UnsupportedEncodingException is an IOException but is grouped with the parse
                    // errors under 3106. Every other IOException maps to 5130.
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
                    // Exceptions here are only printed. This includes the NullPointerException
                    // thrown when providers() returns null.
                    Chat.INSTANCE.providers()!!.accountProvider().getAccount(AccountCallback(activity))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            16 -> {
                val saver = target as RecordSaver
                val dao = saver.database.recordDao()
                val record = saver.record
                dao.save(record.id, record.type, record.payload)
            }
            17 -> {
                val manager = target as WatermarkOverlay
                val apiService = manager.apiClient
                val response = apiService.execute(ApiRequest(ApiRequest.RequestType.POST, ViewWatermarkConfigCall(apiService) as (String) -> Response<String>))
                val body = if (response.success) response.data else null
                // A parse failure replaces the server response with a failed ApiResponse, so the
                // config below is left unchanged.
                val result: Pair<Any?, ApiResponse> = if (body != null) {
                    try {
                        // The config is read from the "watermark_config" field of the body. A
                        // missing field throws and is handled as a parse failure.
                        Pair(apiService.jsonMapper.parse(WatermarkConfigData::class.java, body.get("watermark_config").toString()), response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Pair(null, ApiResponse("Failure", false))
                    }
                } else {
                    Pair(null, response)
                }
                val success = result.second.success
                if (success) {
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
                val state = viewModel.state
                // The loop retries until j accepts an update built from the value just read, so a
                // concurrent change is not overwritten.
                do {
                    val value = state.value
                } while (!state.j(value, (value as PageState).copy(isLoading = true, errors = null)))
                val result = viewModel.repository.fetchForm()
                if ((result.b as ApiResponse).isSuccess) {
                    val sections = result.a as Array<Map<String, Any?>>?
                    if (sections != null) {
                        for (section in sections) {
                            val htmlType = ValueUtils.asText(section["html_type"])
                            // An html_type that matches no HtmlType.typeName gives null, and that
                            // section is ignored.
                            val type = HtmlType.values().associateBy(HtmlType::typeName)[htmlType]
                            when (type) {
                                HtmlType.FORM -> {
                                    val data = section["data"]
                                    // A data value that is not an ArrayList is ignored, but the
                                    // title is still applied.
                                    val list = if (data is ArrayList<*>) data else null
                                    if (list != null) {
                                        for (field in FormFieldParser(list).parse()) {
                                            viewModel.fields.put(field.id, field)
                                            // Only fields that carry options are registered. Every
                                            // field is stored in fields by id, and a repeated id
                                            // replaces the earlier one.
                                            if (!field.options.isEmpty()) {
                                                viewModel.registerOptions(field.id, field.type, field.options)
                                            }
                                        }
                                    }
                                    do {
                                        val value = state.value
                                    } while (!state.j(value, (value as PageState).copy(title = ValueUtils.asText(section["title"]), isLoading = false, errors = null)))
                                }
                                else -> {}
                            }
                        }
                    }
                } else {
                    // On failure, loading is cleared and the response errors are exposed. No
                    // fields are touched.
                    do {
                        val value = state.value
                    } while (!state.j(value, (value as PageState).copy(isLoading = false, errors = (result.b as ApiResponse).errors)))
                }
            }
            20 -> {
                val viewModel = target as QuizViewModel
                val apiService = viewModel.apiService
                val response = apiService.execute(ApiRequest(ApiRequest.RequestType.POST, QuizSectionsCall(apiService) as (String) -> Response<String>))
                val body = if (response.success) response.resultArray else null
                val result: Pair<Array<QuizRepository.QuizSection>?, ApiResponse> = if (body != null) {
                    try {
                        // The body is parsed as an array of items. On a parse failure the failed
                        // ApiResponse replaces the server one.
                        Pair(apiService.jsonMapper.parse(Array<QuizRepository.QuizSection>::class.java, body.toString()), response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Pair(null, ApiResponse("Failure", false))
                    }
                } else {
                    Pair(null, response)
                }
                val items = result.first
                if (items != null) {
                    val registry = viewModel.pagedCache
                    for (item in items) {
                        // Each key gets a fresh page buffer, replacing any existing entry for
                        // that key.
                        registry.quizzesById[item.id] = PageBuffer()
                    }
                }
                // postValue is used because this runs off the main thread. The result is posted on
                // failure too, with a null item array.
                viewModel.resultLiveData.postValue(result)
            }
            else -> { (target as tm.c_2).b.e.prefetchDefaultFontManager() }
        }
    }
}
