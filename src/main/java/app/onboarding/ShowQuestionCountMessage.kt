package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import n0.v4_2

class ShowQuestionCountMessage(
    private val snackbarHostState: v4_2,
    private val context: Context
) {
    suspend fun show() {
        // No format argument is passed, so the resource text appears unchanged.
        val message = context.getString(R.string.number_of_questions_cannot)
        v4_2.b(snackbarHostState, message)
    }
}
