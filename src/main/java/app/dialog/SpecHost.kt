package app.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that builds its own content view and keeps the spec it was shown with, so
 * DialogClickListener (action 0) can rebuild the content and apply the spec again.
 */
abstract class SpecHost : DialogFragment() {

    var spec: Any? = null

    abstract fun createView(expanded: Boolean): View

    abstract fun applySpec(spec: Any)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
