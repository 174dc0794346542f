/*
 * Downloads an availability JSON document off the main thread and copies its status,
 * server_status, title and message into fields. Then, on the main thread, it picks one of three
 * outcomes from those fields. AsyncTask runs doInBackground to completion before onPostExecute
 * reads the fields. Any download or parse failure leaves enabled false, so the task falls through
 * to the maintenance screen.
 */
package app.network

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import app.api2.ApiEndpoints
import app.storage.AppStorage
import fetch.UrlFetcher
import app.viewmodel.ContextCallbacks
import com.garritia.selmetro.app.activity.support.UnderMaintenance
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class MaintenanceCheckTask(private val owner: ContextCallbacks) : AsyncTask<Void, Void, Void>() {
    private var serverStatus = 0
    private var enabled = false
    private var title: String? = null
    private var message: String? = null

    override fun doInBackground(vararg p0: Void?): Void? {
        try {
            var jsonString = ""
            try {
                // A set app.availabilityUrl system property replaces the default address; a failed
                // open leaves jsonString empty.
                val inputStream = URL(System.getProperty("app.availabilityUrl", "https://notification.provider.example/central/available?")).openStream()
                jsonString = inputStream.use { "" + UrlFetcher.readStream(it) }
            } catch (e: MalformedURLException) {
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
            // Parsing runs even when the download failed; an empty body ends up in the outer catch
            val jsonObject = JSONObject(jsonString)
            jsonObject.toString()
            enabled =
                jsonObject.getJSONObject("response").optString("status").lowercase().toBoolean()
            // getInt throws when server_status is absent, which skips title and message and leaves
            // them null.
            serverStatus = jsonObject.getInt("server_status")
            title = jsonObject.optString("title")
            message = jsonObject.getString("message")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        val viewModel = owner
        val enabled = enabled
        val serverStatus = serverStatus
        val title = title
        val message = message
        // Example: enabled true with server_status 0 writes "false" into Log.conf, and
        // server_status 1 calls configureEndpoints(false); both then report available. Every other
        // combination opens UnderMaintenance instead.
        if (enabled && serverStatus == 0) {
            AppStorage.writeFile(viewModel.context, "false", "Log.conf")
            viewModel.callbacks?.onAvailable()
        } else if (enabled && serverStatus == 1) {
            ApiEndpoints.configureEndpoints(false)
            viewModel.callbacks?.onAvailable()
        } else {
            val intent = Intent(viewModel.context, UnderMaintenance::class.java)
            intent.putExtra("title", title)
            intent.putExtra("message", message)
            // title and message travel as extras even when null, and the finish call below needs
            // context to be an Activity.
            viewModel.context?.startActivity(intent)
            (viewModel.context as Activity).finish()
        }
        super.onPostExecute(aVoid)
    }
}
