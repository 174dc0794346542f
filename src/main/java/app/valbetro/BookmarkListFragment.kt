package app.valbetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritia.selmetro.app.R

/**
 * A fragment listing bookmarks in its layout's R.id.recyclerView. The views are looked up in
 * [initViews], then [loadBookmarks] runs.
 */
abstract class BookmarkListFragment<A : RecyclerView.Adapter<*>> : Fragment() {

    @JvmField
    var adapter: A? = null
    lateinit var recyclerView: RecyclerView

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadBookmarks()
    }

    open fun initViews(view: View?) {
        view?.let {
            recyclerView = it.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(it.context)
        }
    }

    /** Shows the rows of [adapter]. */
    fun showBookmarks(adapter: A) {
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    /** Drops what was loaded before; subclasses then load again. */
    open fun loadBookmarks() {
        clearBookmarks()
    }

    abstract fun clearBookmarks()
}
