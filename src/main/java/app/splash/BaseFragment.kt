package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.constants.flags.NonAvailabilityView
import com.garritia.selmetro.app.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import com.garritia.selmetro.app.inject.HasFragmentInjector

/**
 * Injected fragment that inflates getLayoutResId over a failure view, runs onStartCheck on every
 * start, and hands its injector to child fragments.
 */
abstract class BaseFragment : Fragment(), HasFragmentInjector {

    private lateinit var failureView: NonAvailabilityView

    abstract fun getLayoutResId(): Int

    abstract fun provideFragmentInjector(): DispatchingAndroidInjector<Fragment>

    abstract fun onViewReady(view: View)

    open fun onStartCheck() {
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = provideFragmentInjector()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val content = inflater.inflate(getLayoutResId(), root, false)
        root.addView(content)
        failureView = NonAvailabilityView(root, inflater.context)
        failureView.setRootVisibility(View.GONE)
        onViewReady(content)
        return root
    }

    override fun onStart() {
        super.onStart()
        onStartCheck()
    }

    /**
     * hideProgress true hides the failure view again; otherwise it shows the message and image,
     * with a retry button that runs onStartCheck when showRetry is set.
     */
    fun showFailure(message: String, imageResId: Int, hideProgress: Boolean, showRetry: Boolean) {
        if (hideProgress) {
            failureView.setRootVisibility(View.GONE)
            return
        }
        failureView.setMessage(message)
        failureView.setImageResource(imageResId)
        failureView.setButton(getString(R.string.retry)) { onStartCheck() }
        failureView.setButtonVisibility(if (showRetry) View.VISIBLE else View.INVISIBLE)
        failureView.setRootVisibility(View.VISIBLE)
    }
}
