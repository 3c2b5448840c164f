package au.gov.wellaza.adeoportal.dev.ui.login

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import au.gov.wellaza.adeoportal.dev.R
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.data.LoginRepository

/**
 * Holds the form checks and the sign-in outcome for the login screen.
 */
class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult

    /**
     * The sign-in answers on a background thread, so the result is posted on the UI thread. A
     * result the login screen has taken is cleared, so that the screen shown again (back from MFA
     * or register) does not act on it a second time.
     */
    fun login(username: String, password: String, activity: Activity) {
        // The activity is held by both callbacks until sign-in answers.
        loginRepository.login(username, password, { signInState ->
            activity.runOnUiThread { handOn(LoginResult(success = signInState)) }
        }, {
            activity.runOnUiThread { handOn(LoginResult(error = R.string.login_failed)) }
        })
    }

    /**
     * setValue delivers to active observers at once, so they get the result before it is cleared.
     * They then also receive null and must ignore it. With no active observer, the result stays
     * until one becomes active.
     */
    private fun handOn(result: LoginResult) {
        _loginResult.value = result
        if (_loginResult.hasActiveObservers()) _loginResult.value = null
    }

    fun loginDataChanged(username: String, password: String) {
        // The email is checked first, so the form shows at most one error at a time.
        if (!ADEOSession.Companion.validation.validateEmailAddress(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.invalid_username)
        } else if (password.length < 10) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }
}
