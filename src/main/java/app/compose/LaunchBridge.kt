package app.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * CoroutineScope.launch with its default context and start, for Java callers (launch$default is
 * synthetic): runs [block] in [scope].
 */
object LaunchBridge {
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launch { block() }
}
