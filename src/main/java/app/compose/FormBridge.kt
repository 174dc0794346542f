package app.compose

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * Modifier offset and keyboard options for the Java composables (their compiled names and
 * constructors, taking Dp or ImeAction, are not Java names).
 */
object FormBridge {
    /** [modifier] shifted [x] dp sideways. */
    @JvmStatic
    fun offsetX(modifier: Modifier, x: Float): Modifier = modifier.offset(x = x.dp)

    /** Keyboard options whose action key is Done. */
    @JvmStatic
    fun doneKeyboardOptions(): KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
}
