/*
 * Sets the filter's coroutine scope first, then runs the block with that filter as its scope.
 */
package app.pointer.input

import kotlinx.coroutines.CoroutineScope

class PointerInputBlock4Coroutine(
    private val filter: SuspendingPointerInputFilter,
    private val block: suspend (PointerInputScope) -> Unit
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        filter.scope = scope
        block(filter)
    }
}
