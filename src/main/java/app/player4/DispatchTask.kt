package app.player4

import player.model.TextRange
import app.forms.FieldState
import app.forms.PageState
import app.forms.UiEvent
import app.formui.FormViewModel
import app.offline.DownloadConfig
import app.offline.TokenRequester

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

            14 -> {
                val loader = param1 as TokenRequester
                val options = param2 as DownloadConfig
                // The options reach the listener under the requester's monitor, as errors do.
                synchronized(loader) {
                    loader.listener?.onOptionsReceived(options)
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
