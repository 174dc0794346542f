package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Layout pieces for the Java composables whose compiled names or constructors are not Java names:
 * the end of a layout node's setup, PaddingValues in dp, and material3 Scaffold.
 */
object LayoutBridge {
    /** Sets the node's last property, turns reuse back on and returns its SkippableUpdater (boxed). */
    @JvmStatic
    fun <T, V> setLast(composer: Composer, value: V, block: T.(V) -> Unit): Any {
        Updater<T>(composer).set(value, block)
        composer.enableReusing()
        return SkippableUpdater<T>(composer)
    }

    /** Applies the node's materialized modifier, then opens its content group and its scope's group. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun content(changed: Int, materialized: Function3<*, *, *, *>, updater: Any, composer: Composer, nodeKey: Int, scopeKey: Int) {
        (materialized as Function3<Any, Composer, Int, Unit>).invoke(updater, composer, changed)
        composer.startReplaceableGroup(nodeKey)
        composer.startReplaceableGroup(scopeKey)
    }

    @JvmStatic
    fun padding(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** material3 Scaffold with a top bar and a body; its other slots keep their defaults. */
    @JvmStatic
    @Composable
    fun scaffold(modifier: Modifier, topBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
        Scaffold(modifier = modifier, topBar = topBar, content = content)
    }
}
