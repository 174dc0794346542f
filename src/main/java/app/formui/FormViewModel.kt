/*
 * Keeps a form's field states in an observable snapshot map keyed by field id, and rewrites
 * entries as UI events arrive. Item picks that carry child fields go through updateOptions, which
 * swaps the group's previous children for the new ones. Submit marks each required field that
 * lacks a submitted value, and it starts a background task only when no field is missing. Loading
 * starts from init once the main looper runs the posted task.
 */
package app.formui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import api.ContentApi
import app.forms.FieldState
import app.forms.PageState
import app.forms.UiEvent
import app.player4.DispatchTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import runner.TaggedRunnable
import java.util.concurrent.Executors

class FormViewModel(val _repository: ContentApi) : ViewModel() {

    /**
     * For each group id, this holds the field ids that updateOptions last put into formStates, so
     * the next selection can remove exactly those.
     */
    private val groupedIds: MutableMap<String, MutableList<String>> = mutableMapOf()
    val formInput = MutableStateFlow(PageState(0))
    val viewModelScope: StateFlow<PageState> = formInput.asStateFlow()

    val formStates = SnapshotStateMap<String, FieldState>()
    val formStatesLive = formStates

    init {
        // Started once the main thread is free: the view model is made during composition, whose
        // snapshot (holding formStates) must be applied before the loading thread fills the map.
        Handler(Looper.getMainLooper()).post { Executors.newSingleThreadExecutor().execute(TaggedRunnable(19, this)) }
    }

    fun updateOptions(groupId: String, optionsKey: String, options: Map<String, List<FieldState>>) {
        if (!groupedIds.containsKey(groupId)) {
            groupedIds[groupId] = mutableListOf()
        }
        groupedIds[groupId]?.let { list ->
            try {
                // Old children go first. Choosing "B" after "A" in group g removes the ids that
                // options["A"] added, then adds those of options["B"]. A key with no entry leaves
                // the group empty.
                for (id in list) {
                    formStates.remove(id)
                }
                list.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            options[optionsKey]?.forEach {
                formStates[it.id] = it
                list.add(it.id)
            }
        }
    }

    fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.DataEvent.OnDataEnter -> {
                // The id must already hold an EditTextState; any other type, or a missing entry,
                // makes the cast throw.
                formStates[event.data.first] = FieldState.EditTextState.copy(formStates[event.data.first] as FieldState.EditTextState, event.data.second, false, 8189)
            }
            is UiEvent.ItemEvent.OnToggleDropDown -> {
                formStates[event.itemId] = FieldState.DropDownState.copy(formStates[event.itemId] as FieldState.DropDownState, event.expanded, null, false, 2043)
            }
            is UiEvent.ItemEvent.OnItemClick -> {
                formStates[event.itemId] = FieldState.DropDownState.copy(formStates[event.itemId] as FieldState.DropDownState, false, event.selectedValue, false, 2031)
                // A pick whose children map is empty leaves the group's earlier children in place.
                if (event.children.isNotEmpty()) {
                    updateOptions(event.itemId, event.selectedValue, event.children)
                }
            }
            is UiEvent.SubmitEvent -> {
                var isValid = true
                for (fieldState in formStates.values) {
                    // A missing param, a null one and one whose text is empty all count as not
                    // filled.
                    if (fieldState.isRequired() && event.params[fieldState.id]?.toString().orEmpty().isEmpty()) {
                        isValid = false
                        // A field without a type still fails validation but keeps its current
                        // state.
                        fieldState.type?.let { formStates[fieldState.id] = fieldState.copyForType(it) }
                    }
                }
                if (isValid) {
                    Executors.newSingleThreadExecutor().execute(DispatchTask(12, this, event))
                }
            }
        }
    }
}
