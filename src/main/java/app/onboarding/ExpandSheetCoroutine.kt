/*
 * Wraps a Material 3 sheet state so that a coroutine can fully expand the sheet by calling show.
 */
package app.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ExpandSheetCoroutine(
    private val sheetState: SheetState
) {
    suspend fun show() {
        sheetState.expand()
    }
}
