/*
 * Filters value-added material built from the JSON strings in the "list" argument and derives a
 * year and language filter menu from them. When data loads, applyItems parses each string and
 * drops entries that fail any selected filter. It then rebuilds the shared items5 list and shows
 * it. buildFilterData fills filterData once with the distinct years and languages, and hides the
 * filter menu item when there is only one of each. An OK result for request 1001 replaces
 * selectedFilters, reruns the filtering and reports the selection to listener, which must be
 * assigned before then.
 */
package app.newsfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import app.content2.ResourceInfo
import app.homeScreen.items.ValueAddedFragment
import app.player.listeners.MultiClickListener
import callbacks2.MapCallback
import com.garritia.selmetro.app.R
import org.json.JSONArray
import org.json.JSONObject

class ValueAddedFilterFragment : ValueAddedFragment() {
    lateinit var listener: MapCallback
    private var jsonItems: java.util.ArrayList<String>? = null
    private lateinit var items5: java.util.ArrayList<ResourceInfo>
    @JvmField val filterData = JSONObject()
    /**
     * Maps a JSON field name to the values allowed for it. An empty map lets every entry through.
     */
    @JvmField var selectedFilters = HashMap<String, ArrayList<String>>()
    private var filterVisible = true

    override fun onDataLoaded(items: java.util.ArrayList<ResourceInfo>?) {
        super.onDataLoaded(items)

        // items5 refers to the parent's list, so applyItems changes that list itself. A null list
        // throws here.
        items5 = items!!
        jsonItems = arguments?.getStringArrayList("list")
        applyItems()
    }

    override fun initViews() {
        title = getString(R.string.value_added_material)
        header.hideTopLayout()
    }

    private fun applyItems() {
        // With no "list" argument, the loaded items are left as the parent gave them.
        if (jsonItems != null) {
            items5.clear()
            try {
                val years = ArrayList<String>()
                val languages = ArrayList<String>()
                var i = 0
                val n = jsonItems!!.size
                var flag: Boolean
                while (i < n) {
                    val jsonObject = JSONObject(jsonItems!![i])
                    flag = false

                    // selectedFilters
                    val selectedFilterKey = ArrayList(selectedFilters.keys)
                    // An entry is kept only if, for each selected key, its string value for that
                    // key is in the selected list. For example, with {"year": ["2020"]} an entry
                    // whose year is "2021" is skipped. A key the entry lacks makes getString
                    // throw, which ends the whole loop in the catch.
                    for (key in selectedFilterKey) {
                        val selectedFilterValue = selectedFilters[key]

                        if (!selectedFilterValue?.contains(jsonObject.getString(key))!!) {
                            flag = true
                            break
                        }
                    }
                    if (flag) {
                        i++
                        continue
                    }


                    val year = jsonObject.getString("year")
                    val lang = jsonObject.getString("language")
                    items5.add(
                        ResourceInfo(
                            ResourceInfo.ParseMode.PARSING_RESOURCE_VAM,
                            jsonObject
                        )
                    )
                    // languages and years collect distinct values in first-seen order, and only
                    // from entries that passed the filters.
                    if (!languages.contains(lang)) languages.add(lang)
                    if (!years.contains(year)) years.add(year)
                    i++
                }
                // buildFilterData acts only while filterData is empty, so the filter options come
                // from the first pass that fills it.
                buildFilterData(languages, years)
                showItems(true, "success", items5)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildFilterData(
        languages: ArrayList<String>,
        years: ArrayList<String>
    ) {
        if (filterData.length() == 0) {
            try {
                // One year and one language leave nothing to choose. The menu item is hidden and
                // filterData stays empty, so a later call can try again.
                if (languages.size == 1 && years.size == 1) {
                    filterVisible = false
                    return
                }

                filterVisible = true
                // Only a dimension with more than one value gets a key. For example, years
                // ["2019","2020"] with a single language give {"Year": ["2019","2020"]}.
                val filterData = JSONObject()
                if (years.size > 1) {
                    filterData.put("Year", JSONArray(years))
                }
                if (languages.size > 1) {
                    filterData.put("Language", JSONArray(languages))
                }
                this.filterData.put("FilterData", filterData)

                // mapping pairs each displayed label with a JSON field name. applyItems reads
                // selectedFilters keys directly as field names.
                val maping = JSONObject()
                maping.put("Language", "language")
                maping.put("Year", "year")
                this.filterData.put("mapping", maping)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 1001 is handled. The "callback_result" extra must
        // hold a map from field name to allowed values; a missing extra makes the cast throw.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            selectedFilters =
                data?.getSerializableExtra("callback_result") as HashMap<String, ArrayList<String>>
            applyItems()
            // listener is lateinit, so it must be set before this result arrives.
            listener.onItemsMapped(selectedFilters)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // menu_filter must already be in the menu, because this method inflates nothing itself.
        val item = menu.findItem(R.id.menu_filter)
        // Uses filterVisible as it stands when the menu is built.
        item.setVisible(filterVisible)
        val layout = item.actionView as RelativeLayout
        val imageView = layout.findViewById<ImageView>(R.id.image_view)
        // The click is attached to the icon inside the item's action view, not to the menu item
        // itself.
        imageView.setOnClickListener(MultiClickListener(12, this))
    }

    override fun hasLocalData(): Boolean {
        return true
    }

    companion object {
        private const val defaultIndex = 0
    }
}
