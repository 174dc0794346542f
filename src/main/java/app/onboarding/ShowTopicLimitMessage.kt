/*
 * Formats a localized string resource with the fixed argument 15 and shows it as a snackbar; show
 * suspends until the snackbar is dismissed.
 */
package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import androidx.compose.material3.SnackbarHostState

class ShowTopicLimitMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend fun show() {
        val message = context.getString(R.string.cannot_select_more_than_topics,15)
        snackbarHostState.showSnackbar(message)
    }
}
