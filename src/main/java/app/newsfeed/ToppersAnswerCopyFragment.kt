/*
 * Shows a toppers list taken from the fragment arguments. After the parent's load step runs, the
 * given list is emptied and refilled from the "TOPPER_COPY" parcelable list, and local data is
 * always reported as present.
 */
package app.newsfeed

import app.homeScreen.items.ToppersCopyFragment
import app.homeScreen.items.ToppersCopyFragment.ToppersItem
import com.garritia.selmetro.app.R

class ToppersAnswerCopyFragment : ToppersCopyFragment() {
    override fun onDataLoaded(items: java.util.ArrayList<ToppersItem?>?) {
        super.onDataLoaded(items)
        val args = arguments
        if (args != null) {
            val items2 = args.getParcelableArrayList<ToppersItem?>("TOPPER_COPY")
            if (items2 != null) {
                // The list is cleared and refilled in place, so the same list object ends up
                // holding the copy. If either list is null, nothing is replaced.
                if (items != null) {
                    items.clear()
                    items.addAll(items2)
                }
            }
        }
    }

    override fun initViews() {
        title = getString(R.string.toppers_answer_copy)
        header.hideTopLayout()
    }

    override fun hasLocalData(): Boolean {
        return true
    }
}
