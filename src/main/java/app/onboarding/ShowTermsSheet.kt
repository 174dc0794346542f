package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ShowTermsSheet(
    private val sheetState: SheetState
) {
    /**
     * Hides the terms sheet (the accept button's last step); suspend function, so callers
     * must run it from a coroutine.
     */
    suspend fun hide() {
        sheetState.hide()
    }
}
