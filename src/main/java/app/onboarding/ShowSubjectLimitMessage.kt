package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import n0.v4_2

class ShowSubjectLimitMessage(
    private val snackbarHostState: v4_2,
    private val context: Context
) {
    suspend fun show() {
        // Takes no format argument, so the text is fixed by the resource.
        val message = context.getString(R.string.cannot_select_more_than_3_subjects)
        v4_2.b(snackbarHostState, message)
    }
}
