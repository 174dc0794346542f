package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ShowTermsSheetAgain(
    private val sheetState: SheetState
) {
    /**
     * Hides the terms sheet (the close button's action); suspend function, so it runs from a
     * coroutine.
     */
    suspend fun hide() {
        sheetState.hide()
    }
}
