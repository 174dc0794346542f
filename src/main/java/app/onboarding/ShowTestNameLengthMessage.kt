/*
 * Shows one fixed localized message in a snackbar; because showSnackbar suspends until dismissal,
 * calling show must happen inside a coroutine scope.
 */
package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import androidx.compose.material3.SnackbarHostState

class ShowTestNameLengthMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend fun show() {
        val message = context.getString(R.string.test_name_length)
        snackbarHostState.showSnackbar(message)
    }
}
