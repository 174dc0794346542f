/*
 * Passes a bring-into-view request from each registered requester to its parent, or to its default
 * parent when none is set. Requesters whose coordinates are missing or detached are skipped. Each
 * call is awaited before the next requester is handled.
 */
package app.relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect

class BringIntoViewRequesterImpl : BringIntoViewRequester {
    val requesters = mutableVectorOf<Requester>()

    override suspend fun bringIntoView(rect: Rect?) {
        requesters.forEach {
            val layoutCoordinates = it.coordinates?.takeIf { it.isAttached }

            // Ignore detached nodes.
            if (layoutCoordinates != null) {
                // A null rect means the whole node, so a 100×40 node asks for Rect(0, 0, 100, 40).
                val destination = rect ?: Rect(
                    0f,
                    0f,
                    layoutCoordinates.size.width.toFloat(),
                    layoutCoordinates.size.height.toFloat()
                )
                val responder = (it.parent ?: it.defaultParent)
                responder.bringChildIntoView(destination, layoutCoordinates)
            }
        }
    }
}
