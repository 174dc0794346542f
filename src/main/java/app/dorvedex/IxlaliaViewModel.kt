/*
 * Exposes test-related data from VideoContentRepository to the UI. Each public method starts a
 * coroutine in viewModelScope that calls the repository and then publishes the result. Results go
 * either into an immutable state object held in a StateFlow or into a LiveData via postValue.
 * State updates build a new state object that copies every field the call does not change, so
 * concurrent calls do not erase each other's results.
 */
package app.dorvedex

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.torrador.IxlaliaPersonalisedDto
import app.torrador.IxlaliaSelectTestDto
import app.torrador.IxlaliaTakeTest
import app.data.video.VideoContentRepository
import app.onboarding.IxlaliaIntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IxlaliaViewModel(
    private val _ixlaliaRepository: VideoContentRepository
) : ViewModel() {

    // Paged data, cached in the view model scope and shared between collectors
    val pagedTests = _ixlaliaRepository.observeProgress().cachedIn(viewModelScope)

    /**
     * Written only by getIxlaliaPersonalised; the UI reads it through personalisedState.
     */
    private val _personalisedState = MutableStateFlow(
        IxlaliaPersonalisedState()
    )

    val personalisedState = _personalisedState.asStateFlow()

    fun ixlaliaCreateTest(
        ixlaliaIntentData: IxlaliaIntentData,
        randomSequence: Boolean,
        remoteAdd: String
    ) {
        viewModelScope.launch {
            val result = _ixlaliaRepository.updateItem(
                ixlaliaIntentData,
                randomSequence,
                remoteAdd
            )
            // _createTest is declared further down, but this body runs only after construction has
            // finished. With postValue, several results posted before the main thread runs may
            // reach observers as the last one only.
            _createTest.postValue(result)
        }
    }

    private val _testState = MutableStateFlow(
        IxlaliaCreateTestState()
    )

    val testState = _testState.asStateFlow()

    private val _instruction = MutableLiveData<String?>(null)

    val instruction: LiveData<String?> = _instruction

    private val _createTest = MutableLiveData<IxlaliaTakeTest?>(null)

    val createTest: LiveData<IxlaliaTakeTest?> = _createTest

    /**
     * No method in this class writes either map; they are Compose state, so changes made from
     * outside trigger recomposition.
     */
    val optionIndexToText = mutableStateMapOf<Int, String>()

    val optionIndexToLabel = mutableStateMapOf<Int, String>()

    /**
     * Defaults to "English" until something outside this class assigns it.
     */
    val selectedLanguage = mutableStateOf("English")

    val selectedLanguageTag = mutableStateOf<Triple<Int, Int, String>?>(null)


    fun getIxlaliaPersonalised() {
        viewModelScope.launch {
            val (personalisedDto, personalisedResponse) = _ixlaliaRepository.fetchSubjects()
            // The personalised data and the error are updated independently of each other.
            if(personalisedResponse.success) {
                _personalisedState.update {
                    // On success the new data replaces the old, but any earlier error message is
                    // carried over unchanged.
                    IxlaliaPersonalisedState(personalisedDto, false, it.ixlaliaInfoFetchError)
                }
            } else {
                _personalisedState.update {
                    // On failure the previously loaded data stays visible and the response message
                    // becomes the error.
                    IxlaliaPersonalisedState(it.ixlaliaPersonalised, false, personalisedResponse.message)
                }
            }
        }
    }

    fun ixlaliaInstruction() {
        viewModelScope.launch {
            // The response status is discarded, so whatever string comes back is posted, even
            // after a failed call.
            val (instructionString, _) = _ixlaliaRepository.fetchTitle()
            _instruction.postValue(instructionString)
        }
    }

    fun ixlaliaSelectTest() {
        viewModelScope.launch {
            // The two fetches run one after another, and no state changes until both have
            // returned.
            val (courseType, courseTypeResponse) = _ixlaliaRepository.fetchSubtitle()
            val (selectTest, selectTestResponse) = _ixlaliaRepository.fetchCourses()
            if (selectTestResponse.success) {
                // tAndC and tAndCError are kept, since ixlaliaTAndC may have set them independently.
                _testState.update {
                    // The fourth argument is always false here, while an earlier error stays in
                    // place even when the fetch succeeds.
                    IxlaliaCreateTestState(selectTest, it.ixlaliaTAndC, it.ixlaliaTAndCError, false, it.error)
                }
            } else {
                _testState.update {
                    IxlaliaCreateTestState(it.ixlaliaCreateTest, it.ixlaliaTAndC, it.ixlaliaTAndCError, false, selectTestResponse.message)
                }
            }
            // A failed course fetch here leaves tAndC as it was and records no tAndCError, unlike
            // ixlaliaTAndC.
            if (courseTypeResponse.success) {
                // This runs after the course update above, so the lambda reads the state that
                // already holds the new course data.
                _testState.update {
                    IxlaliaCreateTestState(it.ixlaliaCreateTest, courseType, it.ixlaliaTAndCError, it.loading, it.error)
                }
            }
        }
    }

    fun ixlaliaTAndC() {
        viewModelScope.launch {
            // Uses the same repository call as ixlaliaSelectTest but, unlike it, records a failure
            // message.
            val (tAndC, tAndCResponse) = _ixlaliaRepository.fetchSubtitle()
            if (tAndCResponse.success) {
                _testState.update {
                    IxlaliaCreateTestState(it.ixlaliaCreateTest, tAndC, it.ixlaliaTAndCError, it.loading, it.error)
                }
            } else {
                _testState.update {
                    IxlaliaCreateTestState(it.ixlaliaCreateTest, it.ixlaliaTAndC, tAndCResponse.message, it.loading, it.error)
                }
            }
        }
    }

}
