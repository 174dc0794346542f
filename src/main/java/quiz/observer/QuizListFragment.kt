/*
 * Shows a paged, filterable list of quizzes for either a quiz section or a resource, chosen by the
 * caller index in the arguments. All loading goes through the shared QuizViewModel:
 * navigateToCaller builds a request bundle, the view model posts a list or an ApiResponse to
 * liveData, and showQuizItems renders the filtered buffer. Rendering asks for further pages
 * whenever the filtered result is empty and the end is not reached. The filter sheet reports
 * through onStateChanged, onStarted hands a quiz to TestStartHandler, and onStopped opens or
 * downloads the quiz's support PDF.
 */
package quiz.observer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseListFragment
import app.api.ApiResponse
import app.binding.ViewModelFactory
import app.injection.FragmentInjection
import com.garritia.selmetro.app.inject.HasFragmentInjector
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import download.DownloadManager2
import app.model.CallSession
import app.paging2.PagingAdapter
import app.player.listeners.ActionClickListener
import app.preferences.MaterialType
import app.quiz.adapters.QuizListAdapter
import app.quiz.viewmodel.QuizViewModel
import app.pdf.PdfHelper
import app.storage.AppStorage
import app.storage.LoginPreferences
import callbacks.StateListener
import callbacks.StatusListener
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.activity.foundation.LoginActivity
import com.garritia.selmetro.app.background.ConnectivityReceiver
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen
import java.io.File
import javax.inject.Inject
import quiz.QuizFilterSheet
import quiz2.QuizRepository
import widgets.TestStartHandler

class QuizListFragment : BaseListFragment<QuizListAdapter>(), StatusListener, StateListener, HasFragmentInjector, TestStartHandler.Callback {

    @Inject @JvmField var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector!!

    @Inject lateinit var viewModelFactory: ViewModelFactory


    val resourceType by lazy { arguments?.getString("ResourceType") }
    /**
     * When arguments exist but lack the key, getInt yields 0 rather than null, so only a missing
     * bundle gives null here.
     */
    val resourceId by lazy { arguments?.getInt("ResourceId") }

    val quizCaller by lazy {
        arguments?.let {
            // A missing key reads as 0 and so selects the first constant; an index outside the
            // enum's range, such as 7, gives null and disables loading in navigateToCaller.
            val index = it.getInt("quiz_caller")
            if (index in 0 until QuizViewModel.QuizCaller.values().size)
                QuizViewModel.QuizCaller.values()[index]
            else
                null
        }
    }

    @JvmField var bottomSheet: QuizFilterSheet?=null

    val viewModel by lazy {
        // When nested, the ViewModel is scoped to the parent fragment, so a parent that scopes
        // QuizViewModel to itself with the same factory works on this same instance.
        ViewModelProvider(parentFragment ?: this, viewModelFactory)[QuizViewModel::class.java]
    }

    private val testStartHandler by lazy {
        TestStartHandler(context, null).apply {
            listener = this@QuizListFragment
            LoginPreferences.getInstance(context)
            // Starting a test waits for connectivity only for a logged-in user.
            waitForConnectivity = LoginPreferences.isLoggedIn()
        }
    }

    override fun onReady() {
        // Reached only for a user who is not logged in: the login screen opens first.
        activity?.startActivityForResult(Intent(context, LoginActivity::class.java), 1)
    }

    override fun onStarted(quiz: QuizRepository.Quiz) {
        testStartHandler.onTestInfoLoaded(quiz.toContentItem())
    }

    override fun onAttach(context: Context) {
        // Injection must come first because the lazy viewModel below reads the lateinit
        // viewModelFactory.
        FragmentInjection.inject(this)
        super.onAttach(context)

        viewModel.currentSection = arguments?.getParcelable("quiz_section")

        // Values that are neither a List nor an ApiResponse are ignored.
        viewModel.liveData.observe(this, Observer {
            when (it) {
                is List<*> -> showQuizItems(it as List<QuizRepository.Quiz>)
                // A page load ends with its response; the page is in the shared buffer by then.
                is ApiResponse -> if (it.success) showQuizItems(viewModel.filteredItems()) else showStatus(false, it.message)
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? HomeScreen)?.toolbar?.menu?.findItem(R.id.filter)?.let {
            it.setActionView(R.layout.dot_on_filter)
            filterMenuItem=it
            (it.actionView as? RelativeLayout)?.let { actionView ->
                with(actionView){
                    findViewById<ImageView>(R.id.image_view)?.setOnClickListener(ActionClickListener(9, this@QuizListFragment))
                    dotView=findViewById(R.id.view)
                    dotView?.visibility = View.GONE
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()

        // Each refresh also issues a load for the next page of the current caller.
        navigateToCaller()
    }

    private fun navigateToCaller() {
        // The `return` inside the inline apply blocks exits this whole method, so a missing
        // section, resource id or resource type skips loadData entirely.
        when (quizCaller ?: return) {
            QuizViewModel.QuizCaller.QUIZ_SECTION -> {
                val section = viewModel.currentSection ?: return
                viewModel.loadData(
                    Bundle().apply {
                        putInt("SectionId", section.id)
                        putInt("quiz_caller", quizCaller!!.ordinal)
                    }
                )
            }
            QuizViewModel.QuizCaller.RESOURCE -> {
                viewModel.loadData(
                    Bundle().apply {
                        putInt("ResourceId", resourceId ?: return)
                        putInt("quiz_caller", quizCaller!!.ordinal)
                        putString("ResourceType", resourceType ?: return)
                    }
                )
            }
        }
    }

    /**
     * An empty list with pages still left triggers another load; for example, if a filter matches
     * nothing on the first page, pages keep loading until one matches or endReached is set, and
     * only then is the no-data status shown.
     */
    fun showQuizItems(items: List<QuizRepository.Quiz>) {
        if (items.isEmpty()) {
            if (!viewModel.buffer.endReached) refresh()
            else showStatus(false, getString(R.string.data_not_available))
            return
        }
        // Reuses the existing adapter if present; otherwise creates one whose end-of-list callback
        // loads the next page while more pages remain.
        adapter?.apply {
            this.items = items
            notifyDataSetChanged()
            this.loadState = PagingAdapter.LoadState.LOADED
        } ?: setAdapter(
            QuizListAdapter(
                items as ArrayList<QuizRepository.Quiz>,
                this,
                {
                    if (!viewModel.buffer.endReached) {
                        progressView?.visibility = View.VISIBLE
                        navigateToCaller()
                    }
                }
            )
        )
        progressView?.visibility = View.GONE

        showStatus(true, "Success")

        // The filter action is shown only once the cache knows some resource types.
        filterMenuItem?.setVisible(!viewModel.pagedCache.resourceTypes.isEmpty())
    }
    /**
     * Set in onCreate when the host is HomeScreen; otherwise it stays null and filter visibility
     * is never changed.
     */
    var filterMenuItem:MenuItem?=null


    /**
     * A null state clears the filter, shows every buffered quiz and hides the dot.
     */
    override fun onStateChanged(state: QuizRepository.QuizResourceType?) {
        viewModel.currentFilter = state
        showQuizItems(
            viewModel.filteredItems()
        )
        dotView?.visibility=if (state==null) View.GONE else View.VISIBLE
        bottomSheet?.dismiss()
    }

var dotView:View?=null

    /**
     * The local path is everything after the first slash found at or after index 6, so a key
     * "abcdef/ghi/x.pdf" gives "ghi/x.pdf"; with no such slash indexOf returns -1 and the whole
     * key is used.
     */
    override fun onStopped(quiz: QuizRepository.Quiz) {
        val relativeLink: String = quiz.supportMaterial.s3Key
        val firstindex = relativeLink.indexOf("/", 6)
        var path: String = relativeLink.substring(firstindex + 1)
        path = path.replace("%20", " ")
        val pdfFile: File = AppStorage.getFile(MaterialType.OPEN_RESOURCES, path)
        if (pdfFile.exists()) {
            try {
                // Only files ending in ".pdf" are opened or downloaded; other types do nothing.
                if (path.endsWith(".pdf")) {
                    showMessage(getString(R.string.opening_file))
                    PdfHelper.openFromLibrary(
                        activity,
                        File(pdfFile.absolutePath),
                        quiz.name,
                        MaterialType.OPEN_RESOURCES,
                        "current_affairs",
                        "${quiz.testId}"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showMessage("Unable to open file.")
            }
        } else {
            // A missing file can only be fetched online, so offline the user is told and nothing
            // else happens.
            if (!ConnectivityReceiver.isConnected()) {
                showMessage(resources.getString(R.string.no_internet_connection))
                return
            }
            if (path.endsWith(".pdf")) {
                showMessage(getString(R.string.downloading))
                DownloadManager2.startDownload(
                    CallSession(
                        activity,
                        MaterialType.OPEN_RESOURCES,
                        quiz.supportMaterial.s3Bucket,
                        quiz.supportMaterial.s3Key,
                        quiz.supportMaterial.fileName,
                        quiz.name
                    )
                )
                // Rebinds rows so their state reflects the download that was just started.
                adapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the quiz-attempt result is handled; the login screen opened in onReady uses request
        // code 1, which falls through here.
        if (requestCode == QUIZ_ATTEMPT_REQUEST) {

            // Clearing both the working buffer and the section's cached pages makes the following
            // refresh reload from the first page, so attempt results are fetched again.
            viewModel.buffer.items.clear()
            viewModel.buffer.pageIndex = 0

            viewModel.currentSection?.let { currentSection ->
                viewModel.pagedCache.quizzesById[currentSection.id]?.apply {
                    items.clear()
                    pageIndex = 0
                }
            }

            refresh()
        }
    }

    companion object {
        private const val QUIZ_ATTEMPT_REQUEST = 201
    }

}
