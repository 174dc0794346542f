package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import n0.v4_2

class ShowTopicLimitMessage(
    private val snackbarHostState: v4_2,
    private val context: Context
) {
    suspend fun show() {
        // Formats the same string with a fixed 15, unlike ShowTopicLimitCountMessage.
        val message = context.getString(R.string.cannot_select_more_than_topics,15)
        v4_2.b(snackbarHostState, message)
    }
}
