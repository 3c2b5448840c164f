package au.gov.wellaza.adeoportal.dev

import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.amazonaws.mobile.client.AWSMobileClient
import org.robolectric.shadows.ShadowToast

/** What a user does on the sign-in screens: type, tap, wait for a screen or a toast. */
class SignInSteps(val activity: MainActivity) {
    /**
     * The nav controller is looked up once, so the nav host must already exist when the steps are
     * made.
     */
    val nav = activity.findNavController(R.id.nav_host_fragment_content_main)

    fun at(destination: Int) = nav.currentDestination?.id == destination

    fun waitAt(destination: Int, timeoutMs: Long = 15000) = TestHost.waitAt(activity, destination, timeoutMs)

    fun field(id: Int): EditText = activity.findViewById(id)

    /** Taps into the field and types, as a user moving through a form does. */
    fun type(id: Int, text: String) = field(id).run { requestFocus(); setText(text) }

    fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    /** The text of the toast that [action] leads to. */
    fun toastAfter(action: () -> Unit): String {
        // The count is taken before the action, so a toast shown earlier is not read as this
        // action's result.
        val shown = ShadowToast.shownToastCount()
        action()
        TestHost.waitFor("a toast") { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** Login screen: e-mail and password, then Login. */
    fun logIn(email: String, password: String) {
        type(R.id.username, email)
        type(R.id.password, password)
        tap(R.id.login)
    }

    companion object {
        fun launchAtLogin(): SignInSteps {
            // The returned steps are already on the login screen.
            return SignInSteps(TestHost.launch().get()).apply { waitAt(R.id.nav_loginFragment) }
        }

        /** A user known to the sign-in service and the server, with no session kept. */
        fun signedOutUser(): String = TestHost.keptSession().also { AWSMobileClient.getInstance().signOut() }
    }
}
