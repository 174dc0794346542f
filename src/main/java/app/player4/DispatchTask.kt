package app.player4

import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import audio.AudioEventListener
import player.model.TextRange
import com.ralronia.aegis.player.PlayerController
import drm.DrmEventListener
import app.forms.FieldState
import app.forms.PageState
import app.forms.UiEvent
import app.player.config.ErrorMessages
import events.PlayerEvent
import app.formui.FormViewModel
import guard.CrashGuard
import app.offline.TokenRequester
import observer.ViewObserver
import org.json.JSONException
import overlay.Watermark
import playback.PlaybackSession
import app.task.MediaSource
import playback.ErrorInfo
import stream.StreamError
import stream.StreamLoader
import stream.StreamPlayer
import stream.StreamSource
import tasks.TaskQueue
import tracking.Tracker
import video.VideoEventListener
import java.io.IOException
import java.util.Collections

/**
 * Runs one of several tasks, selected by [type], with the given parameters.
 * */
class DispatchTask(val type: Int, val param1: Any?, val param2: Any?) :
    Runnable {
    /**
     * param1 and param2 are cast according to type. Arguments that don't match the branch throw
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> (param1 as SourceList.ForwardingListener).`this$0`.eventListener.onPeriodEvent(
                (param2 as Pair<*, *>).first as Int,
                (param2 as Pair<*, *>).second as MediaSource.PeriodId
            )

            1 -> {
                param1 as AudioEventListener.Dispatcher
                param2 as Exception

                param1.listener.onAudioError(param2)
            }

            // The roles are reversed here: param2 is the listener, and param1 is the dispatcher
            // supplying index and periodId.
            2 -> (param2 as DrmEventListener).onDrmEvent(
                (param1 as DrmEventListener.Dispatcher).index,
                (param1 as DrmEventListener.Dispatcher).periodId
            )

            // param2 is the queue, and param1 only supplies the task whose state is forwarded.
            3 -> TaskQueue.handleUpdate(param2 as TaskQueue, (param1 as TaskQueue.Entry).task.state)

            4 -> {
                param1 as VideoEventListener.Dispatcher
                param2 as Exception

                param1.listener.onVideoError(param2)
            }

            5 -> {
                param1 as VideoEventListener.Dispatcher
                param2 as String

                param1.listener.onReleased(param2)
            }

            6 -> {
                param1 as Tracker
                Collections.emptyList<Any>()
                throw NullPointerException()
            }

            7 -> {
                val view = param1 as View
                val observer = param2 as ViewObserver
                // Skipped while CrashGuard blocks ViewObserver. Only EditText views are processed;
                // other views are ignored.
                if (!CrashGuard.isBlocked(ViewObserver::class.java)) {
                    try {
                        if (view is EditText)
                            observer.process(
                                view
                            )
                    } catch (t: Throwable) {
                        // Any throwable, including Errors, is reported to CrashGuard instead of
                        // escaping the runnable.
                        CrashGuard.handleThrowable(ViewObserver::class.java, t)
                    }
                }
            }

            8 -> {
                val session = param1 as PlaybackSession
                val event = param2 as PlayerEvent
                // Nothing is delivered when no current media is set. current is read again inside
                // the loop, so it must stay non-null while listeners run.
                if (session.current !=
                    null
                ) for (playbackEventListener in session.listeners) playbackEventListener.onEvent(
                    session.current!!.media, event
                )
            }

            9 -> {
                val loader = param1 as TokenRequester
                val event = param2 as TextRange
                // The listener is read and called under the requester's monitor.
                synchronized(loader) {
                    val callback = loader.listener

                    if (callback != null) {
                        callback.onOptionsNotReceived(event)
                    }
                }
            }

            10 -> {
                val player = param1 as StreamPlayer
                val watermarks = param2 as Array<Watermark>
                val listener = player.listener

                if (listener != null) {
                    // Watermarks are applied only when a listener exists and its controller hasn't
                    // stopped.
                    val controller = (listener as PlayerController.Listener).`this$0`
                    if (!controller.stopped) {
                        controller.renderer.setWms(watermarks)
                    }
                }
            }

            11 -> {
                val loader = param1 as StreamLoader
                val request = (param2 as StreamSource.Task).request

                try {
                    loader.load(
                        request.url
                    )
                } catch (e: IOException) {
                    Log.getStackTraceString(e)
                    // Failures go to the loader's handler as message 1 with a StreamError.
                    // IOException and JSONException map to distinct codes, and other exceptions
                    // propagate.
                    loader.handler.obtainMessage(1, StreamError(5124, ErrorMessages.get(5124),
                        ErrorInfo("IOException", -1, null, e.message))).sendToTarget()
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                    loader.handler.obtainMessage(1, StreamError(3100, ErrorMessages.get(3100),
                        ErrorInfo("JSONException", -1, null, e.message))).sendToTarget()
                }
            }

            else -> {
                val viewModel = param1 as FormViewModel
                val evnt = param2 as UiEvent.SubmitEvent
                val uiState = viewModel.formStates
                // The state captured here is the base for both copies, so anything changed in it
                // during submit is overwritten when loading is reset.
                val buttonState = uiState[evnt.buttonId] as FieldState.ButtonState
                // loading stays true for the whole blocking submit call. If submit throws, it is
                // never reset. Mask 895 keeps every field but validate and loading.
                uiState[evnt.buttonId] = FieldState.ButtonState.copy(buttonState, buttonState.validate, true, 895)

                // Perform the request
                val response = viewModel._repository.fetch(evnt.action, evnt.params)

                // Update the form state
                uiState[evnt.buttonId] = FieldState.ButtonState.copy(buttonState, buttonState.validate, false, 895)

                // Handle the response
                if (response.success)
                    while (true) {
                        // Compare-and-set loop: it retries with a fresh value if state changed
                        // between the read and the write, so concurrent updates aren't lost. On
                        // success the message is cleared.
                        val old = viewModel.formInput.value
                        if (viewModel.formInput.compareAndSet(
                                old, PageState.copy(old, "", false, null, response.success, null, 7)
                            )
                        )
                            break
                    }
                else
                    while (true) {
                        // The same retry loop, but a failed response stores response.message as
                        // formSubmitErrorMsg.
                        val old = viewModel.formInput.value
                        if (viewModel.formInput.compareAndSet(
                                old, PageState.copy(old, "", false, null, response.success, response.message, 7)
                            )
                        )
                            break
                    }
            }
        }
    }
}
