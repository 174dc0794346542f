package app.onboarding

import android.content.Context
import com.garritia.selmetro.app.R
import n0.v4_2
import nn.o_2
import s0.l1_2

class ShowTopicLimitCountMessage(
    private val snackbarHostState: v4_2,
    private val context: Context,
    private val selectedCount: l1_2<o_2<Int,Int,String>>
) {
    suspend fun show() {
        // Reads selectedCount.value when shown, so the text uses field a's value at that moment.
        val message = context.getString(R.string.cannot_select_more_than_topics,selectedCount.value.a)
        v4_2.b(snackbarHostState, message)
    }
}
