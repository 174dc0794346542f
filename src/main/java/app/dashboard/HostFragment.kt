/*
 * Hosts the channel dashboard. It gets its dependencies injected on attach, observes the view
 * model's channel state, and starts a ToppersChannelsTask with 10 and the view model each time it
 * resumes. A channel click stacks a PlaylistFragment carrying that channel on top of it. The view
 * model may only be touched after injection has set the factory.
 */
package app.dashboard

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProviders
import app.base.BaseFragment
import app.binding.ViewModelFactory
import quiz.observer.ResultObserver
import app.question.PlaylistFragment
import app.tasks.ToppersChannelsTask
import com.garritia.selmetro.app.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.injection.FragmentInjection
import com.garritia.selmetro.app.inject.HasFragmentInjector
import com.squareup.picasso.Picasso
import java.util.concurrent.Executors
import javax.inject.Inject

class HostFragment : BaseFragment(), HasFragmentInjector, OnChannelClickListener {

    @Inject
    lateinit var contentHandler: Picasso

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is resolved lazily because viewModelFactory is lateinit. Reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(TalkChannelViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        // A new single-thread executor is created on every resume, so ToppersChannelsTask runs off the
        // main thread.
        Executors.newSingleThreadExecutor().apply { execute(ToppersChannelsTask(10, viewModel)); shutdown() }
    }

    override fun onAttach(context: Context) {
        // Injection runs before the observe call below, since that call is the first access to
        // viewModel and needs the injected factory.
        FragmentInjection.inject(this)
        super.onAttach(context)
        // LiveData delivers updates only while this fragment's lifecycle is active, and drops the
        // observer when the fragment is destroyed.
        viewModel.channelsState.observe(this, ResultObserver(this, 1))
    }

    override fun onChannelClick(info: TalkChannel) {
        // The !! throws a NullPointerException if a click arrives while the fragment is detached
        // from its activity.
        val manager = activity!!.supportFragmentManager
        manager.commit {
            val fragment = PlaylistFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", info)
            fragment.arguments = bundle
            // add keeps this fragment beneath the playlist instead of replacing it, and
            // addToBackStack lets Back pop the playlist to return here.
            add(R.id.fragment, fragment)
            addToBackStack(null)
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
