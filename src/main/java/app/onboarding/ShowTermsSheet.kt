package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ShowTermsSheet(
    private val sheetState: SheetState
) {
    /**
     * Suspend function; callers must run it from a coroutine.
     */
    suspend fun show() {
        sheetState.show()
    }
}
