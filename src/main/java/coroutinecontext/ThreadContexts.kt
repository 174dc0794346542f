/*
 * Saves and restores per-thread values for the elements of a context of type f_2.
 * updateThreadContext either reuses a count from a previous call or folds the context with
 * countAll to get one. Its return value is the state that must later be passed to
 * restoreThreadContext. That state takes one of three shapes: the marker when there are no
 * elements, a single element's own value, or a z_2 holding every element with its saved value.
 */
package coroutinecontext

import qq.b2_2
import rn.f_2
import coroutinecontext.u_2
import coroutinecontext.z_2

@JvmField
internal val NO_THREAD_ELEMENTS_MARKER = u_2("NO_THREAD_ELEMENTS")

// Folds to 0 without elements, to the element itself when there is one, else to their count
private val countAll: (Any?, f_2.b_2) -> Any? = { count, element ->
    if (element is b2_2<*>) {
        val oldInt = count as? Int ?: 1
        // Example: no b2_2 elements leave 0; one gives the element; a second sees a non-Int count,
        // treats it as 1 and yields 2.
        if (oldInt == 0) element
        else (oldInt + 1)
    } else count
}

internal fun f_2.countThreadElements(): Any = s0(0, countAll)!!

internal fun f_2.updateThreadContext(oldState: Any?): Any? {
    val countOrElement = oldState ?: countThreadElements()
    @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
    if (countOrElement === 0) return NO_THREAD_ELEMENTS_MARKER
    return if (countOrElement is Int) {
        // Each b2_2 element's c0 result is stored in b at the same index as the element in c, and
        // d advances by one.
        s0(z_2(this, countOrElement), updateState)
    } else {
        @Suppress("UNCHECKED_CAST")
        (countOrElement as b2_2<Any?>).c0(this)
    }
}

internal fun f_2.restoreThreadContext(oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS_MARKER) return
    if (oldState is z_2) {
        // Elements are restored in reverse order
        for (i in oldState.c.indices.reversed()) {
            oldState.c[i]!!.F(oldState.b[i])
        }
        return
    }
    @Suppress("UNCHECKED_CAST")
    val element = s0(null, findOne) as b2_2<Any?>
    element.F(oldState)
}

private val findOne: (b2_2<*>?, f_2.b_2) -> b2_2<*>? = { found, element ->
    found ?: if (element is b2_2<*>) element else null
}

private val updateState: (z_2, f_2.b_2) -> z_2 = { state, element ->
    if (element is b2_2<*>) {
        @Suppress("UNCHECKED_CAST")
        val threadElement = element as b2_2<Any?>
        val index = state.d
        state.b[index] = threadElement.c0(state.a)
        state.d = index + 1
        state.c[index] = threadElement
    }
    state
}
