/*
 * Reads a localized string resource and shows it in the given snackbar host; show is a suspend
 * call that returns only after the snackbar goes away.
 */
package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import androidx.compose.material3.SnackbarHostState

class ShowSubjectLimitMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend fun show() {
        val message = context.getString(R.string.cannot_select_more_than_3_subjects)
        snackbarHostState.showSnackbar(message)
    }
}
