/*
 * Lists the bookmarks of one video and lets the user add one at the player's current position,
 * rename it or delete it. Views are bound in initViews, and clicks arrive in onClick2 through
 * ViewClickDispatcher and the LoadingButton callback. Adding a bookmark formats the position as
 * hours, minutes and seconds, refuses a time that already exists in bookmarks, then asks for a
 * title in a dialog. Injection must happen in onAttach before the ViewModel is created, and
 * loading runs a ViewModelTask on a background thread for the video_id argument.
 */
package app.valbetro

import android.app.AlertDialog
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.auth.NoFormatCharFilter
import app.binding.ViewModelFactory
import app.calendar.format.TimeUtils
import com.garritia.selmetro.app.inject.HasFragmentInjector
import app.listeners2.RegisterDialogActionListener
import app.observers.EventObserver
import app.observers.StateObserver
import app.player.listeners.ViewClickDispatcher
import app.tasks.ViewModelTask
import app.injection.FragmentInjection
import app.util.toTwoDigits
import com.garritia.selmetro.app.R
import dagger.android.DispatchingAndroidInjector
import `in`.selmetro.helper.ui.LoadingButton
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import javax.inject.Inject

class ValbeTroFragment : BookmarkListFragment<ValbeTroAdapter>(), HasFragmentInjector,
    LoadingButton.Callback, ValbeTroAdapter.BookmarkActions {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    lateinit var _iconCancel: RelativeLayout
    lateinit var btnBookMark: LoadingButton
    lateinit var warningNoValbeTro: TextView
    /**
     * Null until set elsewhere; while null, the duplicate check in onClick2 is skipped.
     */
    var bookmarks : Array<ItemInfo>? = null
    /**
     * Created on first access, which needs viewModelFactory to be injected by then.
     */
    val viewModel: ValbeTroViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ValbeTroViewModel::class.java)
    }

    /**
     * Read once from the arguments; null when the fragment was given no video_id, and then
     * loadBookmarks starts no task.
     */
    val videoId by lazy {
        arguments?.getString("video_id")

    }
    /**
     * Keeps insertion order; clearBookmarks is its only use here.
     */
    private val bookmarkCache = LinkedHashMap<String, ItemInfo>()
    override fun initViews(view: View?) {
        super.initViews(view)
        view?.let {
            _iconCancel = it.findViewById(R.id.icon_cancel)
            btnBookMark = it.findViewById(R.id.btnBookMark)
            warningNoValbeTro = it.findViewById(R.id.warning_no_video_bookmark)
            btnBookMark.callback = this
        }
        _iconCancel.setOnClickListener(ViewClickDispatcher(8, this))

    }

    override fun onClick2(viewId: Int) {
        when(viewId){
            R.id.btnBookMark ->{
                var newBookmarkTime = ""
                // If the activity is not an BookmarkListener, the duplicate check is skipped
                // and the title dialog opens with newBookmarkTime still empty.
                if(activity is BookmarkListener){
                    (activity as BookmarkListener).currentPosition().apply {
                        // The position is scaled by 1000 and compared in these units below. For
                        // 3725: total is 3725000, tMillis is 125, h is 1, m is 2 and s is 5.
                        val total = this * 1000
                        val tMillis = (total / 1000) % 3600
                        val h = (total / (1000 * 3600)).toInt()
                        val m = (tMillis / 60).toInt()
                        val s = (tMillis % 60).toInt()
                        newBookmarkTime = "${h.toTwoDigits()}:${m.toTwoDigits()}:${s.toTwoDigits()}"
                        // A bookmark already exists at the current position
                        bookmarks?.forEach {
                            // The forEach is inline, so this return leaves onClick2 itself and no
                            // title dialog opens.
                            if (TimeUtils.hmsToSeconds(it.time).toLong() * 1000 == total){
                                // Sets the button's show flag again, since the save is refused
                                // here.
                                btnBookMark.show = true
                                Toast.makeText(context, getString(R.string.bookmark_exists), Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                    }
                }
                val view = layoutInflater.inflate(R.layout.dialog_set_video_note_title, null, false)
                val editText = view.findViewById<EditText>(R.id.video_notes_title)
                editText.filters = arrayOf<InputFilter>(NoFormatCharFilter())
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.layoutParams = layoutParams
                AlertDialog.Builder(activity).apply {
                    setView(view)
                    // Not cancelable, so the dialog closes only through Save or Discard.
                    setCancelable(false)
                    setTitle("Set title")
                    // The listener gets the formatted time, which stays empty when the activity is
                    // not a BookmarkListener.
                    setPositiveButton("Save", BookmarkTitleListener(this@ValbeTroFragment,editText,newBookmarkTime))
                    setNegativeButton("Discard",RegisterDialogActionListener(1,this@ValbeTroFragment))
                }.show()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_bookmark
    }

    override fun onAttach(context: Context) {
        // Injection comes first so viewModelFactory is set before the observe calls below create
        // the ViewModel.
        FragmentInjection.inject(this)
        super.onAttach(context)
        viewModel.state.observe(this, StateObserver(1, this))
        viewModel.events.observe(this, EventObserver(1, this))
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun loadBookmarks() {
        super.loadBookmarks()
        videoId?.apply {
            // Each call makes its own single-thread executor. shutdown lets the queued task finish
            // and then lets the thread end.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(ViewModelTask(10, viewModel, this))
            executor.shutdown()
        }
    }
    /**
     * Does nothing when the activity does not implement BookmarkListener.
     */
    override fun seekVideo(seekTo: String) {
        (activity as? BookmarkListener)?.onSeek(seekTo)
    }

    override fun showPopupMenu(view: View, bookmark: ItemInfo) {
        PopupMenu(activity, view).apply {
            menuInflater.inflate(R.menu.menu_video_bookmark, menu)
            // Each popup is tied to the bookmark it was opened for.
            setOnMenuItemClickListener(ValbeTroMenuListener(this@ValbeTroFragment,bookmark))
            show()
        }
    }

    override fun clearBookmarks() {
        bookmarkCache.clear()
    }

    companion object {
        const val TAG_INDEX = 0
    }
}
