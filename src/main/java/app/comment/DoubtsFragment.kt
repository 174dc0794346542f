/*
 * Shows a list of doubts for one video and lets the user post a new one. Ids, channel type and
 * display flags come lazily from the fragment arguments. Loading and posting both run as runnables
 * on a shared thread pool and hand their results to an activity-scoped view model. The fragment
 * observes that view model's two LiveData from onAttach, so injection has to finish before the
 * view model is first touched. A pausable progress task is paused and resumed with the fragment's
 * lifecycle.
 */
package app.comment

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiResponse
import app.binding.ViewModelFactory
import app.databinding.DetailBinding
import app.doubts.Doubts
import app.doubts.Doubts.Doubt
import app.filter.MessageInputFilter
import app.fragment.BaseLoadFragment
import app.list.ItemAdapter
import app.observer.StatusObserver
import app.preferences.ChannelType
import app.progress.PausableTask
import app.progress.ProgressState
import runner.TaggedRunnable
import app.tasks.LoadRunnable
import app.injection.FragmentInjection
import com.garritia.selmetro.app.inject.HasFragmentInjector
import content.ContentScreen
import dagger.android.DispatchingAndroidInjector
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.garritia.selmetro.app.R
import java.util.concurrent.Executors

class DoubtsFragment: BaseLoadFragment(), HasFragmentInjector, View.OnClickListener, ContentScreen  {

    lateinit var _close: ImageButton
    lateinit var recyclerView: RecyclerView
    lateinit var _editText: TextInputEditText
    lateinit var _send: FloatingActionButton
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    lateinit var viewModelFactory: ViewModelFactory

    private val videoId: String? by lazy {
        arguments?.getString("video_id")
    }


    /**
     * Bundle.getInt returns 0 when the key is missing, so this is null only when there are no
     * arguments at all.
     */
    private val testId: Int? by lazy {
        arguments?.getInt("test_id")
    }

    private val packageId: String? by lazy {
        arguments?.getString("package_id")
    }

    val isTransparent: Boolean by lazy {
        arguments?.getBoolean("is_transparent") ?: false
    }

    private val isLive: Boolean by lazy {
        arguments?.getBoolean("is_live") ?: false
    }

    // The channel type is passed as its ordinal
    private val type: ChannelType? by lazy {
        arguments?.let{
            val id = it.getInt("type")
            // Any ordinal outside the enum's range gives null rather than throwing; with three
            // constants, 2 maps to the third and 3 maps to null.
            if (id >= 0 && id < ChannelType.values().size){
                ChannelType.values()[id]
            }else{
                null
            }
        }
    }

    /**
     * onPause sets its paused flag while it is running, and onResume clears the flag and wakes it.
     */
    val progressTask = PausableTask(TaggedRunnable(18, this))

    override fun reload() = loadDoubts()

    override fun showLoading() {
        super.showLoading()
        loadDoubts()
    }

    /**
     * Nothing is loaded unless both the video id and the channel type are present, and the work
     * never runs on the calling thread.
     */
    fun loadDoubts() {
        videoId?.let {
            item->
            type?.let {
                type->
                executor.execute(LoadRunnable(viewModel, item, type, 1))
            }
        }
    }

    override fun onViewReady(view: View?) {
        view?.let { v ->
            _close = v.findViewById(R.id.close)
            recyclerView = v.findViewById(R.id.recycler_view)
            _editText = v.findViewById(R.id.edit_text)
            _send = v.findViewById(R.id.button_send)
            _close.setOnClickListener(this)
            _send.setOnClickListener(this)
            _editText.filters = arrayOf(MessageInputFilter())
            context?.run {
                try {
                    // The parent is cast first, so a non-FrameLayout parent throws before any
                    // colour changes, and the catch leaves the view untouched.
                    if (isTransparent) {
                        (v.parent as FrameLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                        v.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                        _editText.setTextColor(ContextCompat.getColor(this, R.color.gray))
                    }
                }catch (e: ClassCastException){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; it needs an
     * attached activity and the injected factory.
     */
    private val viewModel: DoubtsViewModel by lazy {
        ViewModelProviders.of(activity!!, viewModelFactory).get(DoubtsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before the view model is first read two lines below, because the lazy
        // view model needs viewModelFactory to be set.
        FragmentInjection.inject(this)
        super.onAttach(context)
        viewModel.doubtsResult.observe(this, FragmentObserver(this, 0))
        viewModel.statusResult.observe(this, StatusObserver(1, this))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.close ->{
                listener?.onClose()
                hideKeyboard()
            }
            R.id.button_send ->{
                val text = _editText.text.toString()
                // Blank or whitespace-only input shows a message and does not clear the field.
                if(!text.isBlank()) {
                    // The post runs only when package id, video id and type are all present; a
                    // missing type is skipped silently.
                    packageId?.let{
                        packageId ->
                        videoId?.let {
                            videoId->
                            type?.let {
                                type->
                                executor.execute(CommentPoster(viewModel, videoId, packageId, text, type, testId, isLive))
                            }
                            // Returning Unit makes this block non-null even when type is null, so
                            // the elvis below prints only when the video id itself is missing.
                            Unit
                        } ?: System.out.print("Video id is NULL")
                    } ?: System.out.print("Package id is NULL")
                    // The field is cleared and the keyboard hidden even when a missing id stopped
                    // the post.
                    _editText.text?.clear()
                    hideKeyboard()
                }else{
                    BaseLoadFragment.showMessage(this, getString(R.string.msg_please_enter_message))
                }
            }
        }
    }

    var listener: CloseListener? = null

    interface CloseListener {
        fun onClose()
    }

    override fun onPause() {
        super.onPause()
        // Only a running task is paused; other phases are left as they are.
        if(progressTask.state == ProgressState.ProgressPhase.RUNNING) {
            progressTask.paused = true

        }
    }

    override fun onResume() {
        super.onResume()
        if(progressTask.state == ProgressState.ProgressPhase.RUNNING) {
            // The flag is cleared and the condition signalled while holding the task's lock, so a
            // thread waiting on it sees paused as false when it wakes.
            progressTask.lock.lock()
            try {
                progressTask.paused = false
                progressTask.condition.signal()
            } finally {
                progressTask.lock.unlock()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_doubts
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    /**
     * Holds the API client for the runnables and the two LiveData that the fragment observes.
     */
    class DoubtsViewModel(_apiService: ApiClient, application: Application) : AndroidViewModel(application) {
        val apiService: ApiClient = _apiService
        val doubtsResult = MutableLiveData<Pair<Doubts, ApiResponse>>()
        val statusResult = MutableLiveData<ApiResponse>()
    }

    /**
     * Every row shares the same title and flag; only the doubt changes per position.
     */
    class DoubtsAdapter(_list: List<Doubt>, private val title: String, private val flag: Boolean): ItemAdapter<DoubtsAdapter.DoubtViewHolder>(){
        var items: List<Doubt> = _list

        override fun onBindViewHolder(holder: DoubtViewHolder, position: Int) {
            holder.binding.setSubject(items[position])
            holder.binding.setFlag(flag)
            holder.binding.setTitle(title)
            // Binding is applied at once so that a recycled row never shows the previous doubt's
            // data.
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoubtViewHolder {
            // The row is not attached here because RecyclerView attaches it itself.
            return DoubtViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_doubts, parent,false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class DoubtViewHolder(val binding: DetailBinding): ItemAdapter.ItemViewHolder(binding.getRoot()){
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Shared pool; idle threads are reclaimed after a timeout.
        private val executor = Executors.newCachedThreadPool()
    }
}
