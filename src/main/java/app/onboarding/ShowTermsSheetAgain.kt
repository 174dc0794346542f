package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ShowTermsSheetAgain(
    private val sheetState: SheetState
) {
    /**
     * Same call as ShowTermsSheet; the two classes differ only by name.
     */
    suspend fun show() {
        sheetState.show()
    }
}
