package app.onboarding

import n0.m3_2

class ShowTermsSheet(
    private val sheetState: m3_2
) {
    /**
     * Suspend function; callers must run it from a coroutine.
     */
    suspend fun show() {
        sheetState.i()
    }
}
