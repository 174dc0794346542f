package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garritia.selmetro.app.R

/**
 * List screen whose adapter is of one type: BaseFragment's list, progress and status handling,
 * with refresh() as the load that runs once the host activity is created and again on demand.
 */
abstract class BaseListFragment<A : RecyclerView.Adapter<*>> : BaseFragment() {

    /** The list's adapter, once setAdapter has given it one. */
    @Suppress("UNCHECKED_CAST")
    val adapter: A?
        get() = recyclerView?.adapter as? A

    val progressView: View?
        get() = view?.findViewById(R.id.progressBar)

    override fun onActivityCreated() = refresh()

    /** Starts a load; subclasses request their page after this shows the progress. */
    open fun refresh() {
        showProgress(true)
    }
}
