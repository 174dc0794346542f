package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

class ShowTopicLimitCountMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val selectedCount: MutableState<Triple<Int, Int, String>>
) {
    suspend fun show() {
        // Reads selectedCount.value when shown, so the text uses its first value (the question
        // count) at that moment.
        val message = context.getString(R.string.cannot_select_more_than_topics,selectedCount.value.first)
        snackbarHostState.showSnackbar(message)
    }
}
