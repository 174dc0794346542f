/*
 * Lists the tests of one section, taking them from the result already held by the activity-scoped
 * AnalysisViewModel, and handles taps on them. A tapped attempted test goes to a
 * ResultDeclarationPresenter that was built with this fragment. Depending on its result date and
 * the connection, the result opens at once, the date is checked with ValidateDateTask, or a
 * no-internet message is shown. Any other test is handed to the host activity. The ResultCallbacks
 * methods here show dialogs or errors, or open ResultFragment with the section's pid and the
 * test's id and name.
 */
package app.sectional

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.analysis.TorlaTiaData
import app.auth.ServerTimeHelper
import app.base.BaseFragment
import app.callback2.ObjectCallback
import app.injection.FragmentInjection
import app.result.ResultFragment
import app.result2.ResultDeclarationPresenter
import torlatia.TestAdapter
import app.viewmodel2.AnalysisViewModel
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.background.ConnectivityReceiver

class SectionalTestListFragment : BaseFragment(), ObjectCallback,
    ResultDeclarationPresenter.ResultCallbacks {

    override fun getLayoutId(): Int = R.layout.fragment_sectional_analysis

    override fun initRecyclerView(view: View?) {
        view?.let {
            _recyclerView = it.findViewById(R.id.recyclerView)!!
        }
    }

    private val presenter: ResultDeclarationPresenter = ResultDeclarationPresenter(this)

    /**
     * Scoped to the host activity, so fragments in that activity share the same result and score
     * data; activity!! throws if this is read while detached.
     */
    private val viewModel: AnalysisViewModel by lazy { ViewModelProviders.of(activity!!)[AnalysisViewModel::class.java] }

    /**
     * A missing argument and the -1 default both become null, so an id of -1 is treated as absent.
     */
    private val pid by lazy { arguments?.getInt("pid", -1)?.takeIf { it != -1 } }

    private val sid by lazy { arguments?.getInt("sid", -1)?.takeIf { it != -1 } }

    private lateinit var _recyclerView: RecyclerView

    @JvmField var adapter: TestAdapter? = null

    override fun onActivityCreated() {
        super.onActivityCreated()

        // This is null when sid is absent, no result is loaded yet, or no section has a matching
        // sectionId; each of these cases leads to the generic problem status.
        val testList = sid?.let { sectionId ->
            viewModel.resultLiveData.value?.first?.sections?.firstOrNull {
                it.sectionId == sectionId
            }?.tests
        }

        if (testList != null) {
            val result = viewModel.result
            val noTestsMessage = result?.messages?.noTestsMessage
            // An empty section shows the result's own message, or else the default string, and no
            // adapter is set.
            if (testList.isEmpty()) {
                showStatus(
                    false,
                    noTestsMessage ?: activity!!.getString(R.string.msg_sectional_analysis_no_sections)
                )
                return
            }
            this.adapter = TestAdapter(testList, viewModel.scoreType, this)
            _recyclerView.adapter = adapter
            showStatus(true, "Success")
        } else {
            showStatus(false, getString(R.string.there_was_a_problem))
        }
    }

    // ObjectCallback
    override fun onItemChosen(test: TorlaTiaData.Section.Test) {
        when (test.status) {
            TorlaTiaData.Section.Test.TestStatus.ATTEMPTED -> {
                val context = activity!!
                presenter.result = test
                // A test with no result date opens straight away. Otherwise the date has to be
                // validated through ValidateDateTask, which is only started when connected.
                if (ResultDeclarationPresenter.isNoDate(test.resultDate)) {
                    presenter.callbacks.openResult(test)
                } else if (ConnectivityReceiver.isConnected()) {
                    ServerTimeHelper.ValidateDateTask(presenter, context).execute(test.resultDate)
                } else {
                    presenter.callbacks.showResultPending(context.getString(R.string.no_internet))
                }
            }
            else -> {
                when {
                    // Non-attempted tests reach the activity only if it implements ObjectCallback;
                    // otherwise the tap is dropped while online.
                    ConnectivityReceiver.isConnected() -> (activity as? ObjectCallback)
                        ?.onItemChosen(test)
                    else -> showError(getString(R.string.no_internet))
                }
            }
        }
    }

    // ResultCallbacks
    override fun showResultPending(message: String) = showError(message)

    override fun showMessage(message: String) {
        AlertDialog.Builder(
            ContextThemeWrapper(
                activity,
                R.style.VisionAppTheme_Base_AlertDialog
            )
        )
            .setCancelable(true)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun openResult(test: TorlaTiaData.Section.Test) {
        val resultFragment = ResultFragment()
        val bundle = Bundle()
        // Ids are passed as strings, so a null pid arrives as the text "null".
        bundle.putString("pid", this.pid.toString())
        bundle.putString("tid", test.testId.toString())
        bundle.putString("tname", test.testName)
        resultFragment.arguments = bundle
        resultFragment.show(activity!!.supportFragmentManager, tag)
    }

    override fun onAttach(context: Context) {
        FragmentInjection.inject(this)
        super.onAttach(context)
        // Score changes redraw the current list; before an adapter exists, nothing happens.
        viewModel.scoreLiveData.observe(this, Observer {
            adapter?.notifyDataSetChanged()
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
