package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class DismissTermsSheet(
    private val sheetState: SheetState
) {
    /**
     * Hides the terms sheet; suspend function, so it runs from a coroutine.
     */
    suspend fun hide() {
        sheetState.hide()
    }
}
