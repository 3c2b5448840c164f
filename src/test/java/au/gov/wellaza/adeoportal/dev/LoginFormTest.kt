/*
 * Tests the login input rules without a server or a screen.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.ui.login.LoginFormState
import au.gov.wellaza.adeoportal.dev.ui.login.LoginViewModel
import au.gov.wellaza.adeoportal.dev.ui.login.LoginViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The e-mail rule (android.util.Patterns) and the login form state built on it. */
@RunWith(RobolectricTestRunner::class)
class LoginFormTest {

    @Test
    fun emailAddressRule() {
        listOf("ada@example.com", "ada.lovelace+adeo@mail.example.com.au").forEach {
            assertTrue(it, ADEOSession.Companion.validation.validateEmailAddress(it))
        }
        // The rejected cases are: empty, no @, nothing after @, a domain with no dot, a space
        // before @, and nothing before @.
        listOf("", "ada", "ada@", "ada@example", "ada example@example.com", "@example.com").forEach {
            assertFalse(it, ADEOSession.Companion.validation.validateEmailAddress(it))
        }
    }

    @Test
    fun loginFormIsValidWithAnEmailAndTenCharacterPassword() {
        val model = LoginViewModelFactory().create(LoginViewModel::class.java)
        // Pushes a username and password into the model and reads back the state it holds. The !!
        // expects loginDataChanged to set that value before it returns.
        fun state(username: String, password: String): LoginFormState {
            model.loginDataChanged(username, password)
            return model.loginFormState.value!!
        }
        // An invalid address gives only the username error, even when the password is valid.
        assertEquals(LoginFormState(usernameError = R.string.invalid_username), state("ada", TestHost.PASSWORD))
        // "Short1!Pw" has 9 characters and is refused. "Long1!Pass" below has exactly 10 and
        // passes.
        assertEquals(LoginFormState(passwordError = R.string.invalid_password), state("ada@example.com", "Short1!Pw"))
        assertEquals(LoginFormState(isDataValid = true), state("ada@example.com", "Long1!Pass"))
    }
}
