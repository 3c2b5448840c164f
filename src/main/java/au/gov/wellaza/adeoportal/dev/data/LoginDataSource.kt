/*
 * Wraps AWSMobileClient sign-in, sign-up and sign-out and reports outcomes through caller-supplied
 * lambdas instead of return values. login passes on only the resulting sign-in state. register
 * runs sign-up on a new thread and then signs in with the same credentials before calling confirm.
 */
package au.gov.wellaza.adeoportal.dev.data

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.mobile.client.results.SignUpResult

class LoginDataSource() {

    fun login(
        username: String,
        password: String,
        success: (signInState: SignInState?) -> Unit,
        failure: (Exception) -> Unit,
    ) {

        AWSMobileClient.getInstance().signIn(
            username,
            password,
            null,
            object : Callback<SignInResult> {
                override fun onResult(result: SignInResult?) {
                    // A null result reaches success as a null state, not as an error.
                    success(result?.signInState)
                }

                override fun onError(e: java.lang.Exception?) {
                    failure(e!!)
                }
            }
        )

    }

    /**
     * When failure is null, errors from sign-up or from the follow-up sign-in are dropped and
     * confirm is not called.
     */
    fun register(username: String, email: String, phoneNumber: String, password: String, confirm: () -> Unit, failure: ((Exception) -> Unit)? = null) {

        Thread {
            AWSMobileClient.getInstance()
                .signUp(username, password, mapOf(
                "email" to email,
                "phone_number" to phoneNumber
            ), null, object : Callback<SignUpResult> {
                override fun onResult(result: SignUpResult?) {

                    // The sign-up result is not inspected, so confirm runs only when this
                    // immediate sign-in succeeds.
                    AWSMobileClient.getInstance().signIn(username, password, emptyMap(), object : Callback<SignInResult> {
                        override fun onResult(result: SignInResult?) {
                            confirm()
                        }

                        override fun onError(e: java.lang.Exception?) {
                            failure?.let { it(e!!) }
                        }

                    })

                }

                override fun onError(e: java.lang.Exception?) {
                    failure?.let { it(e!!) }
                }

            })
        }.start()
    }

    fun logout() {
        AWSMobileClient.getInstance().signOut()
    }
}
