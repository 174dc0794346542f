package app.onboarding

import n0.m3_2

class ShowTermsSheetAgain(
    private val sheetState: m3_2
) {
    /**
     * Same call as ShowTermsSheet; the two classes differ only by name.
     */
    suspend fun show() {
        sheetState.i()
    }
}
