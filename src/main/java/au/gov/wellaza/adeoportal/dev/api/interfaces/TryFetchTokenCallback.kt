/*
 * Connects the AWS Mobile Client token callback to Kotlin lambdas and stores the ID token in the
 * session.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Tokens

class TryFetchTokenCallback(
    private val success: () -> Unit,
    private val failure: (Throwable) -> Unit
) : Callback<Tokens> {
    override fun onResult(result: Tokens?) {
        // If the result or its ID token is null, the session token stays as it was, but success
        // still runs.
        result?.idToken?.apply { ADEOSession.idToken = this }
        success()
    }

    override fun onError(e: Exception) {
        failure(e)
    }
}
