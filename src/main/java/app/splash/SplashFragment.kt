/*
 * Picks the screen that follows the splash and starts it. onStartCheck reads a session id from the
 * "VisionCryption" preferences. With no id, or with a stored version code other than 109, it runs
 * a BackgroundTask on a fresh single-thread executor. Otherwise "Log.conf" decides between a
 * maintenance check and a delayed task. Every value on the view model's eventsLiveData, observed
 * from onAttach, calls onAvailable. onAvailable then shows a failure or calls openNextScreen.
 * openNextScreen opens the intro or home screen, forwards any notification extras, and finishes
 * the host activity.
 */
package app.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.api.ApiClient
import app.binding.ViewModelFactory
import app.models.MonthInfo
import androidx.lifecycle.Observer
import app.api.ApiResponse
import dagger.android.DispatchingAndroidInjector
import app.injection.FragmentInjection
import app.model.NotificationItem
import app.network.MaintenanceCheckTask
import app.preferences.NotificationType
import app.preferences.NotificationType.*
import app.preferences.PrefKey
import app.preferences.PrefType
import runner.DelayedTask
import app.storage.AppStorage
import app.storage.LoginPreferences
import config.ChatConfigPrefs
import config.ThirdPartyKeysPrefs
import app.player4.BackgroundTask
import viewmodel.ApiViewModel
import app.viewmodel.CompletionListener
import app.viewmodel.ContextCallbacks
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.activity.foundation.IntroScreen
import com.garritia.selmetro.app.background.ConnectivityReceiver
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen
import java.util.concurrent.Executors
import javax.inject.Inject

class SplashFragment : BaseFragment(), CompletionListener, ApiViewModelOwner {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var application: Application

    /**
     * Set in onAttach. onStartCheck dereferences it with !!, so calling that before attach throws.
     * openNextScreen skips navigation while it is null, and the finish call then does nothing.
     */
    private var activity: Activity? = null

    /**
     * These fields are shared across instances and replaced on each openNextScreen call with
     * objects built for the current session id, so readers see the most recent user's values.
     */
    companion object {
        @JvmField
        var sessionManager: ThirdPartyKeysPrefs? = null

        @JvmField
        var userSession: ChatConfigPrefs? = null
    }

    /**
     * Created on first access, which happens in onAttach after FragmentInjection.inject has filled
     * viewModelFactory; touching it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: ApiViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ApiViewModel::class.java)
    }

    override  fun onStartCheck() {
        super.onStartCheck()
        val sharedPreferences: SharedPreferences = activity!!.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE)
        val string: String? = sharedPreferences.getString("SESSION_ID_KEY", null)

        // A missing id and a blank one such as "  " both count as no session and take the
        // NEW-token background path.
        if (string == null || string.isBlank()) {
            //call api here first
            Executors.newSingleThreadExecutor().execute(BackgroundTask(15, viewModel, ApiClient.TokenType.NEW))
        }else{
            LoginPreferences.getInstance(context)
            // 109 is both the default and the value compared against, so an absent key behaves
            // like a stored 109; a stored 108, for example, takes the UPDATE-token path.
            var versionCode:Int = LoginPreferences.getValueOrDefault(PrefType.INTEGER, PrefKey.APP_VERSION_CODE, 109) as Int
            if(versionCode!=109){
                Executors.newSingleThreadExecutor().execute(BackgroundTask(15, viewModel, ApiClient.TokenType.UPDATE))
            }else {
                // value!! throws if readFile returns null, and parseBoolean yields true only for
                // "true" in any letter case, so any other content takes the delayed-task branch.
                var value = AppStorage.readFile(context, "Log.conf")
                if(java.lang.Boolean.parseBoolean(value!!)) {
                    // Offline, the check cannot run, so the splash moves on as the other paths do.
                    if (ConnectivityReceiver.isConnected()) {
                        MaintenanceCheckTask(ContextCallbacks(context, this)).execute()
                    } else {
                        onAvailable()
                    }
                }else{
                    // Runs DelayedTask with this fragment as its listener after 200 ms on the
                    // thread that creates the Handler.
                    Handler().postDelayed(DelayedTask(15, this), 200)
                }
            }
        }
    }

    fun openNextScreen() {
        val applicationId = this.application.applicationContext

        val sharedPreferences: SharedPreferences = applicationId.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE)
        // A missing id becomes "" here, so the preference objects below are still built, keyed by
        // an empty user id.
        val userId: String = sharedPreferences.getString("SESSION_ID_KEY", null) ?: ""

        userSession = ChatConfigPrefs(applicationId, userId)
        sessionManager = ThirdPartyKeysPrefs(applicationId, userId)
        LoginPreferences.getInstance(applicationId)
        val isFirstLaunch: Boolean = LoginPreferences.getValueOrDefault(PrefType.BOOLEAN, PrefKey.FIRST_TIME, java.lang.Boolean.TRUE) as Boolean

        val activity = activity
        if (activity != null) {
            if (isFirstLaunch == true) {
                this.startActivity(Intent(activity, IntroScreen::class.java))

                LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, java.lang.Boolean.FALSE)

            } else {
                val mainActivity = Intent(activity, HomeScreen::class.java)
                val intentFromNotification = activity.intent
                // The launching intent's type string is mapped to a notification kind; null means
                // the app was not opened from a recognised notification, and the home screen
                // starts with no extras added.
                var type: NotificationType? = NotificationItem.fromValue(intentFromNotification.type)
                if (type != null) {
                    try {
                        // Carry the notification's extras over to the home screen
                        when (type) {

                            TYPE_AIR -> {
                                mainActivity.putExtra("url", intentFromNotification.getStringExtra("url"))
                                mainActivity.putExtra("airId", intentFromNotification.getStringExtra("airId"))
                                mainActivity.putExtra("dateair", intentFromNotification.getStringExtra("dateair"))
                                mainActivity.putExtra("subtitle", intentFromNotification.getStringExtra("subtitle"))
                            }

                            TYPE_PRELIMS_TEST_RESULT_DECLARED -> {

                                mainActivity.putExtra("tid", intentFromNotification.getStringExtra("tid"))
                                mainActivity.putExtra("tname", intentFromNotification.getStringExtra("tname"))
                                mainActivity.putExtra("pid", intentFromNotification.getStringExtra("pid"))

                            }

                            TYPE_MAINS_COPY_CHECKED -> {

                                // Unlike the other branches this key is read as an int, with -1
                                // when absent.
                                mainActivity.putExtra("PackageId", intentFromNotification.getIntExtra("PackageId", -1))
                                mainActivity.putExtra("PackageName", intentFromNotification.getStringExtra("PackageName"))

                            }

                            TYPE_LIVE_CLASS_STARTING -> {

                                mainActivity.putExtra("pid", intentFromNotification.getStringExtra("pid"))
                                mainActivity.putExtra("pname", intentFromNotification.getStringExtra("pname"))

                            }

                            TYPE_CLASSROOM_HANDOUT_RELEASED -> {

                                mainActivity.putExtra("packageId", intentFromNotification.getStringExtra("packageId"))

                            }

                            TYPE_MAINS_GOOD_COPIES -> {
                                mainActivity.putExtra("testId", intentFromNotification.getStringExtra("testId"))
                                mainActivity.putExtra("packageId", intentFromNotification.getStringExtra("packageId"))
                            }

                            TYPE_DISCUSSION_VIDEO_ONGOING -> {
                                mainActivity.putExtra("videoId", intentFromNotification.getStringExtra("videoId"))
                                mainActivity.putExtra("videoType", intentFromNotification.getStringExtra("videoType"))
                                mainActivity.putExtra("videoTitle", intentFromNotification.getStringExtra("videoTitle"))
                                mainActivity.putExtra("packageId", intentFromNotification.getStringExtra("packageId"))
                            }

                            TYPE_PT_TEST_RELEASED -> {
                                mainActivity.putExtra("package_id", intentFromNotification.getStringExtra("package_id"))
                                mainActivity.putExtra("PACKAGE_NAME", intentFromNotification.getStringExtra("PACKAGE_NAME"))
                            }

                            TYPE_COURSE_REGISTRATION -> {
                                mainActivity.putExtra("typecoursee", intentFromNotification.getStringExtra("typecoursee"))
                                mainActivity.putExtra("idcoursee", intentFromNotification.getStringExtra("idcoursee"))
                            }

                            TYPE_DAILY_NEWS -> {
                                // The month data travels as a Parcelable, so MonthInfo must stay
                                // parcelable for this hand-off.
                                mainActivity.putExtra("month_info", intentFromNotification.getParcelableExtra<MonthInfo>("month_info"))
                            }

                            TYPE_ENGLISH_MAGAZINE, TYPE_TRENDING_TAB, TYPE_TEACHER_REPLIED_CLASSROOM_QUERY,
                            TYPE_PRELIMS_QUESTION_ANSWERED, TYPE_ASSIGNMENT_COPY_CHECKED, TYPE_HINDI_MAGAZINE, TYPE_COURSE_DETAIL,
                            TYPE_INFOGRAPHICS, TYPE_AIR_FRAGMENT, TYPE_TALK_INTERVIEW, TYPE_STUDY_MATERIAL_UPLOADED, TYPE_VALUE_ADDED,
                            TYPE_TOPPER, TYPE_WEEKLY_FOCUS, TYPE_QUIZ -> {
                            }

                            else -> {
                                // Any kind without its own branch is flagged as not from a
                                // notification, though its type is still copied below.
                                mainActivity.putExtra("NotFromNotification", true)
                            } }

                        // The intent's type field carries the notification kind's name to the home
                        // screen, not a MIME type.
                        mainActivity.type = type.toString()

                    } catch (e: Exception) {
                        // Any failure while copying extras marks the intent as not from a
                        // notification; the home screen still starts with whatever was set before
                        // the failure.
                        e.printStackTrace()
                        mainActivity.putExtra("NotFromNotification", true)
                    }

                }
                startActivity(mainActivity)
            }
        }
        // Runs after either screen is started, closing the splash so Back does not return to it.
        this.activity?.finish()
    }

    override fun onAvailable() {
        val applicationId = this.application.applicationContext

        val sharedPreferences: SharedPreferences = applicationId.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE)
        val string: String? = sharedPreferences.getString("SESSION_ID_KEY", null)

        // The id is checked again because this also runs after the background token request; if no
        // session was stored by then, the failure view is shown instead of navigating.
        if (string == null || string.isBlank()) {
            showFailure("Failure", 0, false, true)
        }else{
            openNextScreen()
        }

    }

    override fun onAttach(activity: Activity) {
        // Injection must come first because super.onAttach and the lazy viewModel below both rely
        // on injected fields.
        FragmentInjection.inject(this)
        super.onAttach(activity)
        this.activity = activity
        // Every value posted to eventsLiveData triggers onAvailable whatever its content; the
        // observer is bound to this fragment's lifecycle, so it stops once the fragment is
        // destroyed.
        viewModel.eventsLiveData.observe(this, Observer<ApiResponse> { onAvailable() })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_splash_screen
    }

    override fun provideFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun onViewReady(view: View) {

    }

}
