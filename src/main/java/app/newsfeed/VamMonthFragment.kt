/*
 * Loads the programmes for one month and year from the air programmes endpoint and shows them.
 * onViewReady reads month and year from the arguments. Each showLoading clears items3 and starts a
 * request. onResult appends the items from each JSONArray received, and onFinished passes the
 * collected list to showItems, so the parent's onDataLoaded delivery is ignored.
 */
package app.newsfeed

import android.view.View
import app.api2.ApiEndpoints
import app.homeScreen.items.AirSection
import app.homeScreen.items.AirSection.AirItem
import app.remote.ApiCallback
import app.remote.ApiRequestTask
import com.garritia.selmetro.app.R
import org.json.JSONArray
import org.json.JSONException

class VamMonthFragment : AirSection(), ApiCallback {
    private var month: Int? = null
    private var year: Int? = null
    private val items3 = java.util.ArrayList<AirItem>()

    override fun onDataLoaded(list: java.util.ArrayList<AirItem>?) {
        // Items are delivered from onFinished
    }

    override fun onResult(jsonArray: JSONArray, requestId: String) {
        if (jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                try {
                    val responseObject = jsonArray.getJSONObject(i)
                    // An element that fails to parse is skipped, and the remaining elements still
                    // load.
                    items3.add(AirItem(responseObject))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFinished(requestId: String, extras: String, success: Boolean) {
        showItems(success, requestId, items3)
    }

    override fun showLoading() {
        super.showLoading()
        // Clearing before each request stops a reload from duplicating items.
        items3.clear()
        val urlBuilder = StringBuilder()
        urlBuilder.append(ApiEndpoints.airProgrammesUrl)
        // The URL uses whatever month and year hold at this point, so onViewReady must run first.
        // getInt gives 0 for a key that is absent from present arguments.
        urlBuilder.append("&month=$month")
        urlBuilder.append("&year=$year")
        urlBuilder.append("&op=")
        ApiRequestTask(urlBuilder.toString(), this).execute()
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        month = arguments?.getInt("month")
        year = arguments?.getInt("year")
    }

    override fun initViews() {
        title = getString(R.string.air)
        header.hideTopLayout()
    }
}
