/*
 * Shows the sections of an analysis result held by the activity-scoped AnalysisViewModel. If a
 * result is already cached, it is rendered at once. Otherwise the fragment asks the view model to
 * load the result for pid on a background thread, and the resultLiveData observer registered in
 * onAttach renders it when it arrives. Score updates become the adapter's filter and redraw the
 * list, and index changes go on to the host activity.
 */
package app.sectional

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.analysis.TorlaTiaData
import app.base.BaseFragment
import app.callback2.IntCallback
import app.injection.FragmentInjection
import torlatia.SectionAdapter
import app.viewmodel2.AnalysisViewModel
import com.garritia.selmetro.app.R
import com.squareup.picasso.Picasso
import java.util.concurrent.Executors

class TorlaTiaFragment : BaseFragment(), IntCallback {
    override fun getLayoutId(): Int = R.layout.fragment_sectional_analysis

    override fun initRecyclerView(view: View?) {
        view?.let {
            _recyclerView = it.findViewById(R.id.recyclerView)!!
        }
    }

    val viewModel: AnalysisViewModel by lazy { ViewModelProviders.of(activity!!)[AnalysisViewModel::class.java] }

    private val pid by lazy { arguments?.getString("pid", null) }

    private lateinit var _recyclerView: RecyclerView

    private var adapter: SectionAdapter? = null

    override fun onActivityCreated() {
        super.onActivityCreated()
        viewModel.resultLiveData.value?.let { result ->
            if (result.first != null) {
                val data = viewModel.result
                if (data != null) {
                    val sections = data.sections
                    val message = data.messages?.noSectionsMessage
                    showSections(sections, message)
                }
                return
            }
        }

        pid?.let { pid ->
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { viewModel.loadResult(pid.toInt()) }
            executor.shutdown()
            return
        }

        // Reached only with no cached result and no pid argument.
        showStatus(false, getString(R.string.there_was_a_problem))
    }

    fun showSections(sections: Array<TorlaTiaData.Section>, message: String?) {
        if (sections.isEmpty()) {
            showStatus(
                false,
                message ?: activity!!.getString(R.string.msg_sectional_analysis_no_sections)
            )
            return
        }

        // A new adapter is built on every call, so a later result replaces the list instead of
        // adding to it.
        this.adapter = SectionAdapter(sections, viewModel.scoreType, Picasso.get(), this)
        _recyclerView.adapter = adapter
        showStatus(true, "Success")
    }

    // Forwards index changes to the hosting activity when it handles them
    override fun onIndexChanged(index: Int) =
        (activity as? IntCallback)?.onIndexChanged(index) ?: Unit

    override fun onAttach(context: Context) {
        FragmentInjection.inject(this)
        super.onAttach(context)
        viewModel.resultLiveData.observe(this, Observer { result ->
            result?.first?.let { data ->
                showSections(data.sections, data.messages?.noSectionsMessage)
            }
        })
        // This observer is tied to the fragment's lifecycle, so score updates keep being forwarded
        // while the fragment lives.
        viewModel.scoreLiveData.observe(this, Observer {
            // Stores the latest score value as the adapter's filter before the redraw.
            adapter?.filter = it
            adapter?.notifyDataSetChanged()
        })
    }
}
