/*
 * Shows a bottom sheet that lists player options, such as playback speeds, chapters, tracks or
 * keyed actions, built from a type code, a selected index string and a list. newInstance stores
 * these in the arguments, and onViewCreated reads them back into fields before attaching the inner
 * adapter. The adapter picks how each row is formatted from the type code. Clicking a row sends
 * the item, its position and the type code to the listener, then dismisses the sheet.
 * onDestroyView clears the listener, so it has to be set again after the view is recreated.
 */
package app.player5

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.holder.ItemBinding
import app.holder.RootViewHolder
import app.player.util.PlayerUtils
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralronia.aegis.R
import player.model.Chapter
import player.model.Track

class PlayerOptionsSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the `!!` uses are only valid between
     * those two calls.
     */
    private var binding : RootViewHolder? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Receives row clicks as (item, position, type code); onDestroyView nulls it.
     */
    var listener : EventCallback? = null

    /**
     * Type code from the arguments: 1 speeds, 2 chapters, 3 tracks, 4 and 5 string keys; any other
     * value binds nothing into the rows.
     */
    private var viewType : Int? = null

    /**
     * Index of the selected item, kept as a string and parsed with toInt while binding types 1 and
     * 3.
     */
    private var selection : String? = null

    /**
     * Read by the click handler by adapter position, so it must stay in step with the list the
     * adapter holds.
     */
    private var items : ArrayList<*>? = null

    // Start the dialog in the collapsed state
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.NoBackgroundDialogTheme)
        .apply {
        // The sheet opens collapsed here, and onStart then switches it to expanded.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun getTheme(): Int = R.style.NoBackgroundDialogTheme

    // Inflate the view that will be shown in the dialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vdo_fragment_bottomsheet_dialog, container, false)
        // The layout has to contain the list
        val listId = R.id.list
        // findChildViewById gives null when the id is absent, which turns into an exception naming
        // the missing resource.
        if (ViewBindings.findChildViewById<View>(view, listId) as RecyclerView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(listId))
        }
        // The inflated root must be a LinearLayout, or this cast throws.
        binding = RootViewHolder(view as LinearLayout)

        // Copies the activity's layout direction so right-to-left hosts get a mirrored sheet.
        val layoutDirection = requireActivity().window.decorView.layoutDirection
        binding!!.container.setBackgroundResource(R.drawable.rounded_dialog)
        binding!!.container.layoutDirection = layoutDirection
        return binding!!.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        recyclerView?.adapter = null
        recyclerView = null
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The behavior is attached to the parent of the fragment's view, which is the dialog's
        // sheet container.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging down hides the sheet instead of stopping at the collapsed
        // height.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 (NONE) when the key is missing; with no arguments at all, viewType
        // stays null and no row branch matches.
        viewType = arguments?.getInt(EXTRA_VIEW_TYPE)
        selection = arguments?.getString(EXTRA_ARGS)
        // The list may be absent from the arguments; null shows an empty sheet.
        items = arguments?.getSerializable(EXTRA_LIST) as ArrayList<*>?
        // Setup the recycler view / list view to list the items
        recyclerView = view.findViewById(R.id.list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = OptionsAdapter(items)
    }

    private inner class OptionsAdapter(private val items: ArrayList<*>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vdo_fragment_bottomsheet_list_item, parent, false)
            // The item layout has to contain the icon and the title
            var id = R.id.icon
            // id records the view being checked, so the exception below names whichever view is
            // missing.
            val icon = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (icon != null) {
                id = R.id.textTitle
                val title = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (title != null) {
                    val itemBinding = ItemBinding(view as LinearLayout, icon, title)
                    return ItemViewHolder(itemBinding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Bind the data from the list item to the VH
            val itemHolder = holder as ItemViewHolder
            if (viewType == 1) {
                // Playback speeds
                val list = this.items as ArrayList<Float>
                // Drops the decimal part only for whole numbers: 1.5 gives 15 mod 10 = 5, so it
                // shows "1.5x"; 2.0 gives 20 mod 10 = 0, so it shows "2x".
                if ((list[position] * 10).toInt().mod(10) != 0) {
                    itemHolder.title.text = String.format("%sx", list[position])
                } else {
                    itemHolder.title.text = String.format("%sx", list[position].toInt())
                }

                if (selection != null) {
                    // Values are compared, not positions, so every row equal to the selected speed
                    // gets the check icon; with no selection the icon keeps its layout default.
                    if (list[position] == list[selection!!.toInt()]) {
                        itemHolder.icon.visibility = View.VISIBLE
                    } else {
                        itemHolder.icon.visibility = View.INVISIBLE
                    }
                }
            } else if (viewType == 3) {
                // Tracks
                val list = this.items?.filterIsInstance<Track>() as ArrayList<Track>
                // The row text is whatever Track.toString returns.
                itemHolder.title.text = list[position].toString()
                if (selection != null) {
                    if (list[position] == list[selection!!.toInt()]) {
                        itemHolder.icon.visibility = View.VISIBLE
                    } else {
                        itemHolder.icon.visibility = View.INVISIBLE
                    }
                }
            } else if (viewType == 2) {
                // Chapters
                val list = this.items?.filterIsInstance<Chapter>() as ArrayList<Chapter>
                // Rows read "title • mm:ss", with minutes wrapping at 60: a start of 3725 s gives
                // 62 % 60 = 2 and 5, so "02:05". A null start throws at time!! and falls back to
                // "00:00".
                itemHolder.title.text = String.format("%s \u2022 %s ", list[position].title, try  {
                    val time = list[position].startTime?.toInt()

                    String.format("%02d:%02d", ((time!! / 60) % 60), time % 60)
                } catch (e : Exception) {
                    String.format("%02d:%02d", 0, 0)
                })
                // Chapter rows always show the same icon and ignore the selection.
                itemHolder.icon.setImageResource(R.drawable.ic_player_chapter)
            } else if (viewType == 4) {
                val data = this.items?.filterIsInstance<String>() as ArrayList<String>
                // Types 4 and 5 bind the same way: each string key is mapped to a label and an
                // icon resource through PlayerUtils.
                itemHolder.title.text = getString(PlayerUtils.getStringRes(data[position]))
                itemHolder.icon.setImageResource(PlayerUtils.getIconRes(data[position]))
            } else if (viewType == 5) {
                val data = this.items?.filterIsInstance<String>() as ArrayList<String>
                itemHolder.title.text = getString(PlayerUtils.getStringRes(data[position]))
                itemHolder.icon.setImageResource(PlayerUtils.getIconRes(data[position]))
            }
        }

        /**
         * A null list gives zero rows, so the sheet shows empty.
         */
        override fun getItemCount() : Int = items?.size ?: 0
    }

    private inner class ItemViewHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val title: TextView = binding.textTitle
        val icon: ImageView = binding.icon

        init {
            // Handle the selection when a item is clicked for VH
            itemView.setOnClickListener(this)
        }

        /**
         * Passes the raw element from the fragment's list; the callback runs before dismiss.
         */
        override fun onClick(v: View?) {
            // Handle click actions when a item is clicked for VH
            listener?.onEvent(items?.get(bindingAdapterPosition), bindingAdapterPosition, viewType)
            dismiss()
        }
    }

    companion object {
        /**
         * Equal to the value getInt returns for a missing type code.
         */
        const val NONE: Int = 0
        private const val EXTRA_VIEW_TYPE = "view_type"
        private const val EXTRA_ARGS = "args"
        private const val EXTRA_LIST = "list"

        /**
         * The list is stored as a Serializable, so its elements must also be serializable when the
         * fragment's state is saved; args may be null, which leaves nothing marked as selected.
         */
        fun newInstance(type: Int, args: String?, list: ArrayList<*>?): PlayerOptionsSheet {
            return PlayerOptionsSheet().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_VIEW_TYPE, type)
                    putString(EXTRA_ARGS, args)
                    putSerializable(EXTRA_LIST, list)
                }
            }
        }
    }
}
