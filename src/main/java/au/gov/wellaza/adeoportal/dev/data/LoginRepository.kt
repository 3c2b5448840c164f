package au.gov.wellaza.adeoportal.dev.data

import au.gov.wellaza.adeoportal.dev.data.model.LoggedInUser
import com.amazonaws.mobile.client.results.SignInState

/**
 * Class that requests authentication from the remote data source and
 * keeps the logged-in user in memory.
 */

class LoginRepository(val dataSource: LoginDataSource) {

    // in-memory cache of the loggedInUser object
    var user: LoggedInUser? = null
        private set

    /**
     * True only while a user is held in memory; login as shown never sets one.
     */
    val isLoggedIn: Boolean
        get() = user != null

    /**
     * The cached user is cleared before the remote sign-out call.
     */
    fun logout() {
        user = null
        dataSource.logout()
    }

    fun login(username: String, password: String, success: (signInState: SignInState?) -> Unit, failure: (Exception) -> Unit) {
        dataSource.login(username, password, { signInState: SignInState? -> success(signInState) }, { exception: Exception -> failure(exception) })
    }

    private fun setLoggedInUser(loggedInUser: LoggedInUser) {
        this.user = loggedInUser
    }
}
