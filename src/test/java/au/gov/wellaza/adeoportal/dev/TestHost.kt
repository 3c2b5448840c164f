package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import au.gov.wellaza.adeoportal.dev.api.analytics.AnalyticsHandler
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.interfaces.NetworkConstants
import au.gov.wellaza.adeoportal.dev.api.model.UserForRegistration
import au.gov.wellaza.adeoportal.dev.server.ADEOServerStub
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.bumptech.glide.Glide
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The host's part of a run: the API server stand-in, the device's network and a clock to wait on.
 */
object TestHost {
    /**
     * The stub is built with this key and the app is given the same one, so the two must match.
     */
    const val API_KEY = "local-test-key"

    /** Exceptions that ended a thread of the app: on a device, each would have ended the app. */
    private val crashes = CopyOnWriteArrayList<Throwable>()

    init {
        // A device's VM: Retrofit then answers on the main thread, as it does on Android.
        System.setProperty("java.vm.name", "Dalvik")
        // The previous handler still runs. Recording the exception lets waitFor fail the test when
        // a thread dies.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            crashes += e
            previous?.uncaughtException(thread, e) ?: e.printStackTrace()
        }
    }

    /** A fresh server stand-in, and the app's in-process state as a new process has it. */
    fun startServer(): ADEOServerStub = ADEOServerStub(API_KEY).also {
        // Crashes from the test before do not fail this one.
        crashes.clear()
        // This test's app, session empty: a thread left from the test before gets no token of that test's user.
        await { AWSMobileClient.getInstance().initialize(RuntimeEnvironment.getApplication(), it) }
        resetProcess()
        NetworkConstants.baseURL = it.start()
        NetworkConstants.APIKey = API_KEY
    }

    /**
     * Tests share one JVM, as app runs share none: put the app's singletons back as a new process
     * finds them, keeping its files. ADEOApplication has already run for this test.
     */
    fun resetProcess() {
        // Answers of calls made before run against the state they were made in, before it is put back.
        val dispatcher = ADEOAPI.HTTPClient.dispatcher()
        // Polling through waitFor also runs the main looper, where answers are delivered.
        waitFor("the calls made before to finish") { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
        // Delivers the answers already posted, while the old state is still in place.
        shadowOf(Looper.getMainLooper()).idle()
        fun set(owner: Class<*>, field: String, value: Any?) =
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        val session = ADEOSession::class.java
        // Fields are reached by name through reflection, so renaming one in ADEOSession makes this
        // throw NoSuchFieldException.
        listOf("_categoriesFirstList", "_capabilitiesFirstList", "companiesUnderlying", "idToken", "userDetails")
            .forEach { set(session, it, null) }
        listOf("additionalContent", "defencePlatforms", "categories", "capabilities").forEach { set(session, it, ArrayList<Any>()) }
        set(session, "connected", false)
        set(session, "allCached", true)
        set(session, "userDetailsHasBeenSet", false)
        ADEOSession.eventListeners.clear()
        set(AnalyticsHandler::class.java, "analyticsActive", false)
        AnalyticsHandler.analyticsStream = ArrayList()
        // Each release adds one permit, so the next test's analytics do not wait on a permit taken
        // before.
        listOf(AnalyticsHandler.analyticsStreamAccess, AnalyticsHandler.messageSendSemaphore).forEach { it.release() }
        val app = RuntimeEnvironment.getApplication()
        // Both image loaders are rebuilt, so no cache or context from the last app carries over.
        ImageLoader.getInstance().destroy()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(app).build())
        Glide.tearDown()
    }

    /** Ends the running app and starts it again, as after the process was killed. */
    fun restart(running: ActivityController<MainActivity>): ActivityController<MainActivity> {
        // The old activity is torn down before the reset, so it does not run against the state
        // being put back.
        running.pause().stop().destroy()
        resetProcess()
        return launch()
    }

    /** Starts MainActivity as the launcher does and reports the network as the device would. */
    fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // The network is reported after create, so callbacks registered during create receive it.
        network(true)
        return controller.start().postCreate(null).resume().visible()
    }

    /** Waits until [destination] is the current screen and its fragment is resumed. */
    fun waitAt(activity: MainActivity, destination: Int, timeoutMs: Long = 15000) {
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        waitFor(activity.resources.getResourceEntryName(destination), timeoutMs) {
            // The destination changes before its fragment resumes. Acting in between would reach a
            // fragment not yet ready.
            nav.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment?.isResumed == true
        }
    }

    /** A kept session started: the app showing the catalogue. */
    fun signedIn(): ActivityController<MainActivity> {
        keptSession()
        return launch().also { waitAt(it.get(), R.id.nav_home, 30000) }
    }

    fun network(available: Boolean) {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The same network object is used for both available and lost.
        val network = ShadowNetwork.newInstance(1)
        shadowOf(manager).networkCallbacks.forEach {
            if (available) it.onAvailable(network) else it.onLost(network)
        }
    }

    /** Runs the main looper until [done] holds; work on other threads gets time to finish. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle runs the work posted to the main thread. The sleep below gives background
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            // A crash fails the test at once, with the crash as its cause.
            crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("The app crashed", it) }
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The last code the sign-in service "sent" by SMS or e-mail, read from the log. */
    fun smsCode() = sentCode("SMS to")
    fun emailCode() = sentCode("E-mail to")
    private fun sentCode(prefix: String) =
        ShadowLog.getLogsForTag("AWSMobileClient").last { it.msg.startsWith(prefix) }.msg.takeLast(6)

    fun <R> await(call: (Callback<R>) -> Unit): R {
        val future = CompletableFuture<R>()
        call(object : Callback<R> {
            override fun onResult(result: R) { future.complete(result) }
            override fun onError(e: Exception) { future.completeExceptionally(e) }
        })
        // Waits at most 10 seconds. An error arrives as an ExecutionException and a timeout as a
        // TimeoutException.
        return future.get(10, TimeUnit.SECONDS)
    }

    const val PASSWORD = "Str0ng!Passw0rd"

    /**
     * A registered user, known to the sign-in service and the API server, whose session this
     * device keeps: the next start goes straight to the catalogue.
     */
    fun keptSession(email: String = "user-${System.nanoTime()}@example.com", password: String = PASSWORD): String {
        val client = AWSMobileClient.getInstance()
        // The sign-in service's username is the e-mail with "@" replaced. Sign-in itself uses the
        // e-mail.
        val username = email.replace("@", "_")
        val phone = "+61400111222"
        await { client.initialize(RuntimeEnvironment.getApplication(), it) }
        await { client.signUp(username, password, mapOf("email" to email, "phone_number" to phone), null, it) }
        await { client.signIn(email, password, null, it) }
        await { client.confirmSignIn(smsCode(), it) }
        var created = false
        // The error callback is ignored, so a failed upload shows as a timeout on the wait below.
        ADEOAPI.uploadCreatedUser(UserForRegistration(username, "Test", "User", email, phone, null), { created = true }, { })
        waitFor("the user's record on the server") { created }
        return email
    }

    /** The texts shown on screen, hints of empty fields included, in layout order. */
    fun texts(view: View): List<String> = when {
        // Views that are not visible, and all their children, are skipped.
        view.visibility != View.VISIBLE -> emptyList()
        // The hint is used only when the field is empty.
        view is EditText -> listOf((view.text?.takeIf { it.isNotEmpty() } ?: view.hint ?: "").toString())
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }
}
