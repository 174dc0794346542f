package app.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ProvidableModifierLocal
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class BringIntoViewResponderModifier(
    defaultParent: BringIntoViewParent
) : BringIntoViewParentModifier(
    defaultParent
), ModifierLocalProvider<BringIntoViewHandler>, BringIntoViewHandler {
    lateinit var responder: BringIntoViewResponder

    override val key: ProvidableModifierLocal<BringIntoViewHandler>
        get() = BringIntoViewKey

    override val value: BringIntoViewResponderModifier
        get() = this

    override suspend fun bringChildIntoView(rect: Rect, childCoordinates: LayoutCoordinates) {
        // Return early if this node or the child isn't attached.
        val layoutCoordinates = coordinates?.takeIf { it.isAttached } ?: return
        if (!childCoordinates.isAttached) return

        // Get the bounds of the child (`childCoordinates`) in the local space of the current node
        // (`this@BringIntoViewResponderModifier`).
        val rectLocal = layoutCoordinates.localBoundingBoxOf(childCoordinates, false)
        // Moves the child's rect into this node's space. A rect at (5,5) in a child placed at
        // (10,20) becomes (15,25).
        val requestedRectParent = rect.translate(rectLocal.topLeft)

        // The parent-space rect is computed before either request starts.
        val parentRequestedRect = responder.calculateRectForParent(requestedRectParent)

        // coroutineScope returns only after both the local and the parent request finish. A
        // failure in either cancels the other.
        coroutineScope {
            // Let the responder handle the rect in parallel with the parent request.
            launch { responder.bringChildIntoView(requestedRectParent) }
            // Continue up the chain with the rect in the parent's coordinate space. If parent is
            // null, default is asked.
            (parent ?: defaultParent)
                .bringChildIntoView(parentRequestedRect, layoutCoordinates)
        }
    }
}
