package app.onboarding

import n0.m3_2
import n0.n3_2
import n0.q5_2

class ExpandSheetCoroutine(
    private val sheetState: m3_2
) {
    /**
     * Suspend function, so it can only be called from a coroutine.
     */
    suspend fun show() {
        q5_2.b(sheetState, n3_2.Expanded)
    }
}
