package au.gov.wellaza.adeoportal.dev.ui.login

import com.amazonaws.mobile.client.results.SignInState

/**
 * Authentication result: the sign-in state reached, or an error string resource.
 */
data class LoginResult(
    val success: SignInState? = null,
    val error: Int? = null
)
