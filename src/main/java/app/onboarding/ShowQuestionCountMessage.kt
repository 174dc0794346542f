/*
 * Shows one localized string resource as a snackbar; show suspends until that snackbar is
 * dismissed, so callers must launch it from a coroutine.
 */
package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import androidx.compose.material3.SnackbarHostState

class ShowQuestionCountMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend fun show() {
        val message = context.getString(R.string.number_of_questions_cannot)
        snackbarHostState.showSnackbar(message)
    }
}
