/*
 * Sends encrypted API requests and turns their outcomes into ApiResponse values. execute counts
 * requests in flight under a lock on this client and delegates to performRequest. performRequest
 * checks connectivity, encrypts the parameters with CryptoHelper, runs the request's callback,
 * then decrypts either the success body or the error body with the helper's AES key. Failures are
 * thrown as ApiException2 or CryptoException, and execute turns them into failed responses. If the
 * session has expired and no other request is still pending, execute also signs the user out.
 * fetchInfographic builds a paged request on top of execute and appends each returned page to the
 * caller's PageBuffer.
 */
package app.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.api.ApiException2.ApiError.NO_INTERNET
import app.api.ApiException2.ApiError.SERVER_UNREACHABLE
import app.api.ApiException2.ApiError.SESSION_EXPIRED
import app.api.ApiException2.ApiError.SOCKET_TIMEOUT
import app.api.ApiRequest.RequestType.POST
import app.api2.ApiEndpoints
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.activity.foundation.LoginActivity
import com.garritia.selmetro.app.service.retrofit.Api
import com.garritia.selmetro.app.skeleton.calcium.AppController
import com.garritia.selmetro.app.background.ConnectivityReceiver
import encryption.CryptoException
import encryption.CryptoHelper
import app.home.model.CurrentAffairsHomeModel
import app.infographics.InfographicsStore.InfographicsData
import app.infographics.InfographicsStore.InfographicsData.Infographic
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects
import json.value.JsonMapper
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import app.paging2.PageBuffer
import app.preferences.PrefKey
import app.preferences.PrefType
import com.facebook.login.LoginManager
import app.storage.LoginPreferences
import widgets.ViewUtils2

/**
 * The Context this class keeps is the one returned by AppController.getAppContext().
 */
@SuppressLint("StaticFieldLeak")
class ApiClient(serviceFactory: Retrofit, @JvmField val jsonMapper: JsonMapper) {

    private val TAG = ApiClient::class.java.simpleName

    /**
     * Assigned in init from the Retrofit passed to the constructor.
     */
    @JvmField
    val api: Api

    @JvmField
    val context: Context = AppController.getAppContext()

    /**
     * Builds the encrypted request body and holds the aesKey and aesCipher used to decrypt
     * replies; if aesKey is null when a reply arrives, performRequest throws CryptoException.
     */
    private val crypto: CryptoHelper = CryptoHelper(context)

    /**
     * Set to PENDING on every execute and to COMPLETED only when pendingCount drops back to zero;
     * always written inside synchronized(this).
     */
    private var state = RequestState.STARTING

    var debugMode: Boolean = true

    var logResponses: Boolean = true

    init {
        api = serviceFactory.create(Api::class.java)
    }

    /**
     * Number of execute calls that have started and not yet finished, changed only under the same
     * lock as state.
     */
    private var pendingCount = 0

    /**
     * Sends the encrypted request parameters and decrypts the response; failures are thrown.
     */
    fun performRequest(request: ApiRequest): ApiResponse {
        if (debugMode) {
            for ((_, value) in request.params) {
                Objects.toString(value)
            }
        }
        // The connectivity check runs before any encryption or network work, so offline calls fail
        // at once with NO_INTERNET.
        if (!ConnectivityReceiver.NetworkUtils.isNetworkConnected(context)) throw ApiException2(NO_INTERNET)
        val encData = crypto.buildRequest(request.params)
        var response: Response<String>
        var encResponseBody: String? = null
        var responseBody: ResponseBody?
        try {
            // The callback gets the encrypted body as a string and must run the call
            // synchronously; in fetchInfographic it calls api.getInfographic(...).execute().
            response = request.callback.invoke(encData.toString())
            // A non-2xx reply still has its error body read and decrypted, so server error
            // payloads go through the same decoding path as successful ones.
            if (!response.isSuccessful){
                responseBody = response.errorBody()
                encResponseBody = if(responseBody != null) responseBody.string() else null
            }
            else encResponseBody = response.body()
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this catch must come first
            // or timeouts would be reported as SERVER_UNREACHABLE.
            e.printStackTrace()
            throw ApiException2(SOCKET_TIMEOUT)
        } catch (e: IOException) {
            e.printStackTrace()
            throw ApiException2(SERVER_UNREACHABLE)
        }
        // A missing body (a null success body, or a failed reply with no error body) is treated as
        // an unreachable server.
        if (encResponseBody == null) throw ApiException2(SERVER_UNREACHABLE)
        else {
            if (debugMode && logResponses) ViewUtils2.logLongMessage(TAG, "Enc Response --> $encResponseBody")
            val aesKey = crypto.aesKey ?: throw CryptoException(CryptoException.CryptoErrorType.AES_KEY_EXCEPTION)
            val decryptedBody = crypto.aesCipher.decrypt(encResponseBody, aesKey)
            // The status text joins the code and the message, e.g. code 404 with message "Not
            // Found" gives "404 Not Found".
            val apiResponse = ApiResponse(decryptedBody, "${response.code()} ${response.message()}")
            if (debugMode && logResponses) ViewUtils2.logLongMessage(TAG, apiResponse.fullResponse ?: "")
            // actionBlock raises SESSION_EXPIRED even when the HTTP status was successful.
            if (apiResponse.actionBlock) throw ApiException2(SESSION_EXPIRED)
            return apiResponse
        }
    }

    /**
     * Catches CryptoException and ApiException2 and returns a response built with false in their
     * place, so callers test success instead of catching these.
     */
    fun execute(request: ApiRequest): ApiResponse {
        return try {
            synchronized(this) {
                pendingCount++
                state = RequestState.PENDING
            }
            val apiResponse = performRequest(request)
            synchronized(this) { if (--pendingCount == 0) state = RequestState.COMPLETED }
            apiResponse
        } catch (e: CryptoException) {
            e.error.message
            e.printStackTrace()
            synchronized(this) { if (--pendingCount == 0) state = RequestState.COMPLETED }
            ApiResponse(context.getString(R.string.there_was_a_problem), false)
        } catch (e: ApiException2) {
            e.error.getMessage()
            e.printStackTrace()
            // The sign-out below runs only for the request that empties the counter; e.g. if two
            // requests both expire, the first takes pendingCount from 2 to 1 and does nothing, and
            // the second takes it from 1 to 0 and signs out once.
            val completed = synchronized(this) { (--pendingCount == 0).also { if (it) state = RequestState.COMPLETED } }
            if (e.error === SESSION_EXPIRED && completed) {
                // The stored session id is blanked even when the user is not logged in.
                val preferences = context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE)
                preferences.edit().putString("SESSION_ID_KEY", "").apply()
                val preferences1: LoginPreferences = LoginPreferences.getInstance(AppController.getAppContext())
                // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an Activity, and
                // CLEAR_TASK removes the existing back stack.
                if (LoginPreferences.isLoggedIn()) {
                    val loginPreferences = LoginPreferences.getInstance(AppController.getAppContext())
                    LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false)
                    ApiEndpoints.appVersion = ""
                    LoginManager.getInstance().logOut()
                    context.startActivity(Intent(context, LoginActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("Block usage", "Not a valid Session id")
                    })
                }
            }
            ApiResponse(e.error.getUserMessage(), false)
        }
    }

    companion object {
        /** Runs the call; its IOException reaches performRequest unchecked, as from a Kotlin lambda. */
        @JvmStatic
        fun <T> send(call: retrofit2.Call<T>): Response<T> = call.execute()
    }

    private enum class RequestState {
        STARTING, PENDING, COMPLETED
    }

    internal enum class TokenType(val type: String) {
        NEW("NEW_TOKEN"), UPDATE("UPDATE")
    }

    /**
     * Blocking: the current-affairs home items (null when the reply has none) beside the response;
     * a mapping error gives null with a "Failure" response.
     */
    @Suppress("UNCHECKED_CAST")
    fun currentAffairsHomeData(): Pair<Array<CurrentAffairsHomeModel>?, ApiResponse> =
        CurrentAffairsHomeContinuation(this, null).invokeSuspend(Unit) as Pair<Array<CurrentAffairsHomeModel>?, ApiResponse>

    /**
     * Example: sectionId null, fetchSections false and pageIndex 3 send only {"p_no": 3}; "sid"
     * and "fetch_sections" are added only when given.
     */
    fun fetchInfographic(sectionId: Int?, pagingData: PageBuffer<Infographic>, fetchSections: Boolean):
            Pair<ApiResponse, InfographicsData?> {
        val retJson: InfographicsData?
        val request = ApiRequest(POST) { body ->
            api.getInfographic(body).execute()
        }
        var params = HashMap<String, Any>()
        sectionId?.let {
            params["sid"] = it
        }
        if (fetchSections) {
            params["fetch_sections"] = true
        }
        params["p_no"] = pagingData.pageIndex
        request.params = params
        val response = execute(request)
        // Only the first element of resultArray is mapped; a failed response, a null array or an
        // empty array gives null and leaves pagingData unchanged.
        retJson = if (response.success) {
            val jObject = response.resultArray
            if (jObject != null && jObject.length() > 0) {
                jsonMapper.fromJson(InfographicsData::class.java, jObject[0].toString())
            } else null
        } else null
        retJson?.let {
            pagingData.appendPage(it.infographics.toTypedArray())
        }
        return Pair(response, retJson)
    }


}
