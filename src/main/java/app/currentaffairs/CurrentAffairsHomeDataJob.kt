/*
 * Loads the current-affairs home data into the view model's shared state flow, and must run inside
 * a coroutine. It first marks the state as loading, then calls the API on the IO dispatcher. It
 * clears loading once the call returns. The loaded items replace the old ones only when the
 * response succeeded and the items are non-null; otherwise the old items stay and the response
 * message becomes the error.
 */
package app.currentaffairs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CurrentAffairsHomeDataJob(private val viewModel: CurrentAffairsHomeViewModel) {

    suspend fun run() {
        // Keeps the old items and any old error while loading, so only the loading flag changes.
        viewModel.state.update { state ->
            CurrentAffairsHomeState(true, state.currentAffairs, state.errorMsg)
        }

        // Pair of the loaded items and the response status
        val result = withContext(Dispatchers.IO) {
            viewModel.apiService.currentAffairsHomeData()
        }

        val exceptionHandler = result.first
        val baseRequestJsonMapKt = result.second

        if (baseRequestJsonMapKt.success) {
            // A successful response with null items falls through to showing its message as an
            // error.
            if (exceptionHandler != null) {
                val newState = CurrentAffairsHomeState(false, exceptionHandler, null)
                viewModel.state.update { newState }
            } else {
                viewModel.state.update { state ->
                    CurrentAffairsHomeState(false, state.currentAffairs, baseRequestJsonMapKt.message)
                }
            }
        } else {
            viewModel.state.update { state ->
                CurrentAffairsHomeState(false, state.currentAffairs, baseRequestJsonMapKt.message)
            }
        }
    }
}
