package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritia.selmetro.app.R

/**
 * List screen base: inflates getLayoutId(), finds its list, progress and status views by id, and
 * reports the end of each load through showStatus.
 */
abstract class BaseFragment : Fragment() {
    var recyclerView: RecyclerView? = null
    private var progressView: View? = null
    private var statusView: TextView? = null

    open fun getLayoutId(): Int = R.layout.fragment_base_list

    open fun initRecyclerView(view: View?) {}

    /** Runs once the host activity is created. */
    open fun onActivityCreated() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressView = view.findViewById(R.id.progressBar)
        statusView = view.findViewById(R.id.text_status)
        initRecyclerView(view)
        return view
    }

    @Deprecated("Deprecated in Fragment")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityCreated()
        // The first load of a sectioned list: its current section (none yet: every section).
        saveSectionState()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView?.adapter = adapter
    }

    fun showProgress(show: Boolean) {
        progressView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Ends a load: the progress goes, and a failure's message shows in place of the list. */
    fun showStatus(success: Boolean, message: String) {
        showProgress(false)
        recyclerView?.visibility = if (success) View.VISIBLE else View.GONE
        val status = statusView
        if (status == null) {
            if (!success && message.isNotEmpty()) showMessage(message)
            return
        }
        status.text = message
        status.visibility = if (success) View.GONE else View.VISIBLE
    }

    fun showError(message: String) = showStatus(false, message)

    open fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /** Loads the current section again. */
    open fun saveSectionState() {}

    open fun clearCache() {}
}
