/*
 * Re-emits every ViewportHint from the upstream flow tagged with one fixed generation number. Each
 * collect collects upstream anew through an adapter collector.
 */
package app.paging

import androidx.paging.GenerationalViewportHint
import androidx.paging.ViewportHint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenerationalHintFlow(
    private val upstream: Flow<ViewportHint>,
    private val generation: Int,
) : Flow<GenerationalViewportHint> {

    override suspend fun collect(collector: FlowCollector<GenerationalViewportHint>) {
        val flow = upstream
        val gen = generation
        flow.collect(GenerationalHintCollector(collector, gen))
    }

    class GenerationalHintCollector(
        private val downstream: FlowCollector<GenerationalViewportHint>,
        private val generation: Int,
    ) : FlowCollector<ViewportHint> {
        /**
         * With generation 3, a hint h goes downstream as GenerationalViewportHint(3, h).
         */
        override suspend fun emit(value: ViewportHint) {
            downstream.emit(GenerationalViewportHint(generation, value))
        }
    }
}
