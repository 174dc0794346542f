package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import n0.v4_2

class ShowTestNameLengthMessage(
    private val snackbarHostState: v4_2,
    private val context: Context
) {
    suspend fun show() {
        // Resolved on each call, using the context's current resources.
        val message = context.getString(R.string.test_name_length)
        v4_2.b(snackbarHostState, message)
    }
}
