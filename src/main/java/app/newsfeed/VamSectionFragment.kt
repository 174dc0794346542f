/*
 * Lists value-added material sections for one category and opens a sub-section screen for the
 * tapped one. onCreateView either requests media permissions or starts a TopperFetchTask for the
 * category URL, and a granted result for request code 3 starts the same fetch. populateAdapter,
 * which needs responseJson set first, reads its "result" array. parseSections flattens that array
 * into titles, subtopicsByTitle and itemsByKey, and the titles are shown through a SectionAdapter.
 * onSectionClicked sends the tapped title's subtopics and the whole item map to
 * VAMSubSectionActivity.
 */
package app.newsfeed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SectionAdapter
import app.api2.ApiEndpoints
import app.auth.MediaPermissions
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.activity.resources.vam.VAMSubSectionActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VamSectionFragment : Fragment(), SectionAdapter.SectionListener {
    /**
     * Order matches the adapter positions that onSectionClicked receives.
     */
    private var titles = java.util.ArrayList<String>()
    private var resultArray: JSONArray? = null
    /**
     * Keyed by section title joined directly to sub-section name; for example, "Maths" and "Notes"
     * give "MathsNotes". Each value is a list of JSON strings, one per item.
     */
    private var itemsByKey = HashMap<String, java.util.ArrayList<String>>()
    private var subtopicsByTitle = HashMap<String, java.util.ArrayList<String>>()

    private lateinit var recyclerView: RecyclerView
    lateinit var progressBar: CircularProgressIndicator
    /**
     * Read once on first use, then reused by every URL built.
     */
    private val categoryName by lazy {
        arguments?.getString("category")
    }
    @JvmField
    var responseJson: String? = null

    private lateinit var permissionManager: MediaPermissions

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_vam_section, container, false)
        recyclerView = view.findViewById(R.id.recyclerview)
        progressBar = view.findViewById(R.id.cir_progress_bar)

        var urlBuilder: StringBuilder

        context?.also {
            permissionManager = MediaPermissions(it)
            // When checkPermissions returns true, permissions are requested and no fetch starts
            // here. The fetch then waits for onRequestPermissionsResult.
            if (permissionManager.checkPermissions()) {
                permissionManager.requestPermissions()
            } else {
                urlBuilder = StringBuilder()
                urlBuilder.append(ApiEndpoints.valueMaterialDataUrl)
                // The category is appended as is, with no separator or encoding, so
                // valueMaterialDataUrl must already end where a query parameter can follow.
                urlBuilder.append("category=$categoryName")

                TopperFetchTask(this).execute(urlBuilder.toString())
            }
        }

        return view;
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 3 with the first permission granted starts the fetch. Otherwise
            // the list stays empty.
            3 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val urlBuilder = StringBuilder()
                urlBuilder.append(ApiEndpoints.valueMaterialDataUrl)
                urlBuilder.append("category=$categoryName")

                TopperFetchTask(this).execute(urlBuilder.toString())
            }
        }
    }

    fun parseSections(): Boolean {
        var hasTopics = false
        try {
            // Returns false early when resultArray has never been set.
            resultArray = resultArray ?: return false
            // Only the first element of "result" is read. Its keys are section titles, and each
            // maps to an object of sub-section name to item array.
            val resultObject = resultArray!!.getJSONObject(0)
            // titles is cleared but the two maps are not, so a repeat parse overwrites matching
            // keys and keeps any others.
            titles.clear()
            val resultObjectKeys = resultObject.keys()
            while (resultObjectKeys.hasNext()) {
                val key1 = resultObjectKeys.next()
                val requestObject = resultObject.getJSONObject(key1)
                val requestObjectKeys = requestObject.keys()
                titles.add(key1)

                val subTitles = java.util.ArrayList<String>()
                while (requestObjectKeys.hasNext()) {
                    val key2 = requestObjectKeys.next()
                    val animeList = requestObject.getJSONArray(key2)
                    subTitles.add(key2)
                    val items = java.util.ArrayList<String>()
                    for (i in 0 until animeList.length()) {
                        val anime = animeList.getJSONObject(i)
                        // Each item is re-keyed, for example name to description and liked to
                        // isLiked. A missing field or share object throws and stops parsing for
                        // everything after it.
                        val data = JSONObject()
                        data.put("description", anime.getString("name"))
                        data.put("location", anime.getString("location"))
                        data.put("id", anime.getString("id"))
                        data.put("language", anime.getString("language"))
                        data.put("year", anime.getString("year"))
                        data.put("isLiked", anime.getString("liked"))
                        data.put("totalLikes", anime.getString("total_like"))
                        data.put("totalCount", anime.getString("total_count"))
                        data.put(
                            "message",
                            anime.getJSONObject("share").getString("message")
                        )
                        data.put(
                            "subject",
                            anime.getJSONObject("share").getString("subject")
                        )
                        items.add(data.toString())
                    }
                    itemsByKey[key1 + key2] = items
                }
                subtopicsByTitle[key1] = subTitles
                // Becomes true once any section parses, even if a later one throws.
                hasTopics = true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return hasTopics
    }

    override fun onSectionClicked(position: Int) {
        val title = titles[position]
        val intent = Intent(context, VAMSubSectionActivity::class.java)
        intent.putExtra("topic", subtopicsByTitle[title])
        // The whole itemsByKey map is sent, not only the entries for this title.
        intent.putExtra("list", itemsByKey)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun populateAdapter(fragment: VamSectionFragment) {
            // An empty string skips parsing and leaves the adapter unset.
            if (fragment.responseJson != "") {

                try {
                    // If parsing fails, resultArray keeps its earlier value, and parseSections
                    // uses that value.
                    fragment.resultArray = JSONObject(fragment.responseJson!!).getJSONArray("result")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                try {
                    // The return value is ignored, so the adapter is built from whatever titles
                    // holds, even when nothing parsed.
                    fragment.parseSections()
                    val adapter = SectionAdapter(
                        fragment.context, fragment, fragment.titles
                    )
                    fragment.recyclerView.adapter = adapter
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
