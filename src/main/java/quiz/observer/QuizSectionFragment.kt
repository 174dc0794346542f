/*
 * Hosts the quiz sections list and a nested QuizListFragment showing the selected section's
 * quizzes. refresh fetches sections on a one-off background executor, and results arrive through
 * ResultObserver on resultLiveData. When a section is chosen, onConfigChanged restores that
 * section's cached pages and resource types into the list fragment's view model, then either loads
 * the first page or redraws the cached items. _quizListFragment must be assigned before any
 * section is chosen.
 */
package quiz.observer

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.ViewModelFactory
import app.injection.FragmentInjection
import com.garritia.selmetro.app.inject.HasFragmentInjector
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.quiz.viewmodel.QuizViewModel
import callbacks.ConfigListener
import com.garritia.selmetro.app.R
import java.util.concurrent.Executors
import javax.inject.Inject
import quiz2.QuizRepository
import runner.TaggedRunnable

class QuizSectionFragment : BaseFragment(), HasFragmentInjector, ConfigListener {

    override fun getLayoutId(): Int = R.layout.fragment_quiz_section

    @Inject @JvmField var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector!!

    @Inject lateinit var viewModelFactory: ViewModelFactory

    lateinit var _quizListFragment: QuizListFragment

    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[QuizViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        FragmentInjection.inject(this)
        super.onAttach(context)

        // The sections list, with the first section's quizzes beneath it (ResultObserver kind 0).
        viewModel.resultLiveData.observe(this, ResultObserver(this, 0))
    }

    override fun onActivityCreated() = refresh()

    fun refresh() {
        // Sections are fetched off the main thread
        Executors.newSingleThreadExecutor().apply { execute(TaggedRunnable(20, viewModel)); shutdown() }
    }

    override fun initRecyclerView(v: View?) {
        // A null view leaves recyclerView unchanged.
        v?.apply {
            recyclerView = findViewById(R.id.recyclerView)
        }
    }

    override fun onConfigChanged(section: QuizRepository.QuizSection) {
        // A section with no cached quizzes leaves the buffer as it was.
        viewModel.pagedCache.quizzesById[section.id]?.let {
            viewModel.buffer.copyFrom(it)
        }
        _quizListFragment.viewModel.currentSection = section

        _quizListFragment.viewModel.pagedCache.resourceTypesByQuiz[section.id]?.let { resourceTypes ->
            _quizListFragment.viewModel.pagedCache.resourceTypes = resourceTypes
        }

        // Page index 0 means nothing is cached for this section yet, so a network load is needed;
        // otherwise the cached items are filtered and shown without a request.
        if (_quizListFragment.viewModel.buffer.pageIndex == 0) {
            _quizListFragment.refresh()
        } else {
            _quizListFragment.showQuizItems(_quizListFragment.viewModel.filteredItems())
        }
    }

    companion object {
        private const val DEFAULT_SLOT = 0
    }

}
