package au.gov.wellaza.adeoportal.dev.api.interfaces

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns a Retrofit answer into one of two callbacks: success with the body, or failure on an HTTP
 * error or a transport error. An empty answer is a success only for a Unit request.
 */
class APICallback<T>(
    private val type: Class<*>,
    val failure: (Throwable) -> Unit,
    private val success: (T) -> Unit
) : Callback<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        when {
            // Status is checked first, so an error answer fails even for a Unit request.
            !response.isSuccessful -> failure(HttpException(response))
            body != null -> success(body)
            // Relies on type being T's class. The cast is unchecked, so a wrong type passes Unit
            // where the caller expects another T.
            type == Unit::class.java -> success(Unit as T)
            else -> failure(IllegalStateException("Empty response body"))
        }
    }

    /**
     * Transport errors and cancellations arrive here unchanged.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        failure(t)
    }
}
