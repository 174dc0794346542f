/*
 * Sets up press and tap handling for a toggleable element by handing a press callback and a tap
 * callback to t1_2.c on the pointer scope. Both callbacks check the enabled flag captured at
 * construction, so a disabled instance does nothing on press or tap.
 */
package app.ui.toggle

import c0.b1_2
import c0.t1_2
import d0.l_2
import d0.o_2
import h1.c_2
import s0.l1_2
import s0.y2_2
import app.pointer.input.w

class ToggleableGestures(
    private val enabled: Boolean,
    private val interactionSource: l_2,
    private val pressInteractions: l1_2<o_2>,
    private val canPress: y2_2<() -> Boolean>,
    private val onClickProvider: y2_2<() -> Unit>
) {
    class ToggleGestureBlock(
        private val enabled: Boolean,
        private val interactionSource: l_2,
        private val pressInteractions: l1_2<o_2>,
        private val canPress: y2_2<() -> Boolean>
    ) {
        suspend fun invoke(pressScope: b1_2, position: c_2) {
            if (enabled) {
                // Tracks the press interaction in its own coroutine scope
                ao.l_2.I(b0.w(pressScope, position.a, interactionSource, pressInteractions, canPress, null))
            }
        }
    }

    class ToggleTapHandler(
        private val onClickProvider: y2_2<() -> Unit>,
        private val enabled: Boolean
    ) {
        /**
         * The tap position is ignored; a tap only fires the click lambda.
         */
        fun invoke(position: c_2) {
            if (enabled) {
                // Reading value at tap time picks up whatever lambda the provider currently holds,
                // so a replaced click handler takes effect without rebuilding these objects.
                onClickProvider.value.invoke()
            }
        }
    }

    suspend fun invoke(scope: w) {
        t1_2.c(scope, ToggleGestureBlock(enabled, interactionSource, pressInteractions, canPress)::invoke, ToggleTapHandler(onClickProvider, enabled)::invoke)
    }
}
