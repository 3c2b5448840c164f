/*
 * Wraps a Retrofit service for the portal's catalogue and user endpoints behind static calls that
 * each take a success callback and a failure callback. Each call builds a fresh Retrofit proxy
 * through JSONRetrofit or rawRetrofit. The HTTPClient getter behind both first copies the current
 * session token into shared state, and the one cached OkHttpClient's interceptor attaches that
 * token to every outgoing request. Before enqueuing, each call checks the session token again. If
 * it is absent, the call reports a TokenError through the failure callback and sends nothing. A
 * separate helper hashes strings with MD5.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanySearchResult
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCompanySearchObject
import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail
import au.gov.wellaza.adeoportal.dev.api.model.RequestObject
import au.gov.wellaza.adeoportal.dev.api.model.UserForRegistration

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ADEOAPI {
    companion object {
        /**
         * Null until the first read of httpClient. After that, every Retrofit instance built here
         * shares this one client and its connection pool.
         */
        private var _httpClient : OkHttpClient? = null
        /**
         * Shared by all requests. Only the HTTPClient getter writes it, and the interceptor reads
         * it when a request is sent. It is set before the first request because HTTPClient is the
         * only path to httpClient in this class.
         */
        private lateinit var authToken : String
        // Built once and cached; the interceptor reads the current auth token on every request
        private val httpClient : OkHttpClient
        get () {
            // All three timeouts are 4 seconds, so a connect, read or write that stalls longer
            // fails the call instead of waiting.
            return this._httpClient ?: OkHttpClient.Builder()
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .connectTimeout(4, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val authedRequest = chain.request()
                        .newBuilder()
                        .addHeader(
                            "Content-Type",
                            "application/json"
                        )
                        .addHeader("Cache-Control", "no-cache")
                        .addHeader("x-api-key", NetworkConstants.APIKey)
                        .addHeader("Authorization", this.authToken)
                        .build()
                    // The headers go on a copy built from the original request. Proceeding with
                    // that copy is what sends them, because the original request is left
                    // unchanged.
                    chain.proceed(authedRequest)
                }
                .build()
                .also { this._httpClient = it }
        }
        val HTTPClient : OkHttpClient
        get () {
            // Refreshes the token on every access. Building any new proxy therefore also updates
            // the header for requests not yet sent on the shared client. With no session token,
            // the header value becomes an empty string.
            this.authToken = ADEOSession.fetchToken()?.tokenString ?: ""
            return this.httpClient
        }

        /**
         * Generic form of the pattern repeated below. Reified T supplies the class object for
         * APICallback, and the lambdas are noinline because they are stored in that callback
         * object rather than called inline.
         */
        inline fun <reified T> PerformWebRequest(request: Call<T>, noinline success: (T) -> Unit, noinline failure: (Throwable) -> Unit) {
            val callbackObject = APICallback(T::class.java, failure, success)

            // With no token, the TokenError is reported immediately on the caller's thread and the
            // request is never enqueued. With a token, the outcome arrives later through enqueue.
            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        /**
         * Each call reads HTTPClient, which refreshes the stored token as a side effect, and
         * returns a new builder. Only the OkHttpClient is reused across calls.
         */
        fun getRetrofitBuilder() : Retrofit.Builder {
            return Retrofit.Builder()
                .baseUrl(NetworkConstants.baseURL)
                .client(this.HTTPClient)
        }

        /**
         * Built anew on each access. The scalars converter sends a String body as plain text
         * instead of JSON-encoding it.
         */
        val rawRetrofit: ADEOAPISpec
        get () {
            return this.getRetrofitBuilder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ADEOAPISpec::class.java)
        }

        /**
         * Also rebuilt on each access. Gson serializes request objects to JSON and parses
         * responses into the model classes.
         */
        val JSONRetrofit: ADEOAPISpec
        get () {
            return this.getRetrofitBuilder()
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ADEOAPISpec::class.java)
        }

        fun signUpCreateUser(user: UserForRegistration, success: (Unit) -> Unit, failure: (Throwable) -> Unit)  {
            // The request is built before the token check, so HTTPClient has already stored the
            // token, or an empty string, before fetchToken is queried again below.
            val request = this.JSONRetrofit.signupCreateUser(user)
            val callbackObject = APICallback(Unit::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        /**
         * Differs from signUpCreateUser only in the Spec method it calls. That method's path has a
         * leading slash, so it resolves against the host root rather than the base URL's path.
         */
        fun uploadCreatedUser(user: UserForRegistration, success: (Unit) -> Unit, failure: (Throwable) -> Unit) {
            val request = this.JSONRetrofit.uploadUserForCreation(user)
            val callbackObject = APICallback(Unit::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun getUserDetails(success: (List<ADEOUserDetail>) -> Unit, failure: (Throwable) -> Unit) {
            val request = this.JSONRetrofit.retrieveUserDetails()
            // The callback is typed as ArrayList to match the Spec's return type. The wrapping
            // lambda passes the result to a caller that expects List.
            val callbackObject = APICallback<ArrayList<ADEOUserDetail>>(ArrayList::class.java, failure, { success.invoke(it) } )

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun updateUserDetailsRequest(user: ADEOUserDetail, success: (Unit) -> Unit, failure: (Throwable) -> Unit) {
            val request = this.JSONRetrofit.updateUserDetails(user)
            val callbackObject = APICallback(Unit::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun uploadAnalyticsEvent(event: String, success: (Unit) -> Unit, failure: (Throwable) -> Unit) {
            // Goes through rawRetrofit, so the event reaches the server as the given text rather
            // than as a quoted JSON string.
            val request = this.rawRetrofit.uploadAnalyticsEvent(event)
            val callbackObject = APICallback(Unit::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun fetchAdditionalContent(success: (List<ADEOCatalogueAdditionalContent>) -> (Unit), failure: (Throwable) -> (Unit)) {
            var request = this.JSONRetrofit.retrieveCatalogueAdditionalData(RequestObject())
            // Only the raw List class is passed here. The Gson converter takes the element type
            // from the Call type declared on the Spec method.
            val callbackObject = APICallback(List::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun fetchDefencePlatformData(success: (List<ADEOCatalogueDefencePlatform>) -> Unit, failure: (Throwable) -> (Unit)) {
            var request = this.JSONRetrofit.retrieveDefencePlatforms(RequestObject())
            val callbackObject = APICallback(List::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun retrieveCompanyDetailsRequest(company: ADEOCatalogueCompany, success: (ADEOCatalogueCompany) -> Unit, failure: (Throwable) -> Unit) {
            // Overwrites catalogueYear on the caller's own object before sending. After this
            // returns, the caller sees the field set to 2023, whatever it held before.
            company.catalogueYear = "2023"
            val request = this.JSONRetrofit.retrieveFullCompanyDetails(company)
            val callbackObject = APICallback(ADEOCatalogueCompany::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun searchCompanies(filter: String, success: (List<ADEOCatalogueCompanySearchResult>) -> Unit, failure: (Throwable) -> Unit) {
            // The same year goes into every search, and the filter is passed through unchanged,
            // empty or not.
            val searchObject = ADEOCompanySearchObject(filter, "2023")

            val request = this.JSONRetrofit.searchCatalogueDataForCompanies(searchObject)
            val callbackObject = APICallback(List::class.java, failure, success)

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        fun webFetchCatalogueCompanies(success: (List<ADEOCatalogueCompany>) -> Unit, failure: (Throwable) -> Unit) {
            val request = this.JSONRetrofit.retrieveCatalogueCompanies(RequestObject())
            // Stores the list in ADEOSession.companies before calling success, so code run from
            // success can read the session copy. Nothing is stored on failure or when the token is
            // missing.
            val callbackObject = APICallback<ArrayList<ADEOCatalogueCompany>>(ArrayList::class.java, failure, { ADEOSession.companies = it; success.invoke(it) })

            if (ADEOSession.fetchToken() == null) {
                callbackObject.failure(TokenError("Could not retrieve token from Cognito."))
            } else {
                request.enqueue(callbackObject)
            }
        }

        /**
         * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, or null if no
         * MD5 provider is available.
         */
        fun getMD5Digest(forString: String): String? {
            return try {
                val md = MessageDigest.getInstance("MD5")
                md.update(forString.toByteArray())

                // Signum 1 reads the digest as a positive number, so toString(16) drops leading
                // zero digits. For example, a digest starting with byte 0x0a gives 31 characters,
                // and the loop restores the missing 0.
                var digestString = BigInteger(1, md.digest()).toString(16)
                // Left-pad with zeros to the full 32 hex digits
                while (digestString.length < 32) {
                    digestString = "0" + digestString
                }
                digestString
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            }
        }
    }
}
