package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater

/**
 * Updater.set for Java callers (its compiled name is not a Java name): stores value on the node
 * being built when it is inserted or the value changed.
 */
object ComposeUpdater {
    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }

    /**
     * Sets the node's last property, lets the node be reused again and returns the node's
     * SkippableUpdater (boxed; it has no Java constructor), for the modifier's materializer.
     */
    @JvmStatic
    fun <T, V> finishUpdate(composer: Composer, value: V, block: T.(V) -> Unit): Any {
        set(composer, value, block)
        composer.enableReusing()
        return SkippableUpdater<T>(composer)
    }

    /** Runs the modifier's materializer on the node, then opens the node's and its scope's groups. */
    @JvmStatic
    fun startContent(changed: Int, materializer: Function3<Any, Composer, Int, Unit>, updater: Any, composer: Composer, nodeKey: Int, scopeKey: Int) {
        materializer.invoke(updater, composer, changed)
        composer.startReplaceableGroup(nodeKey)
        composer.startReplaceableGroup(scopeKey)
    }
}
