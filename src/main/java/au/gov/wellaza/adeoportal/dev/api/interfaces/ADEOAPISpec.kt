/*
 * Declares the portal's HTTP endpoints for Retrofit. ADEOAPI turns them into proxies with create
 * and pairs each proxy with either a Gson or a scalars converter. Each method returns an unstarted
 * Call, which ADEOAPI enqueues only when a session token exists. Paths beginning with a slash
 * resolve from the host root and drop any path in the base URL, while paths without one are
 * appended to the base URL.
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ADEOAPISpec {
    @POST("/amscatalogue/additionalcontent/retrieve")
    fun retrieveCatalogueAdditionalData(@Body req: RequestObject): Call<List<ADEOCatalogueAdditionalContent>>

    @POST("/amscatalogue/defenceplatforms/retrieve")
    fun retrieveDefencePlatforms(@Body req: RequestObject): Call<List<ADEOCatalogueDefencePlatform>>

    /**
     * ADEOAPI calls this through rawRetrofit, whose scalars converter sends the String body
     * unchanged.
     */
    @POST("/amscatalogue/analytics/recordevent")
    fun uploadAnalyticsEvent(@Body analyticsEvent: String): Call<Unit>

    @POST("users/createuser")
    fun signupCreateUser(@Body user: UserForRegistration): Call<Unit>

    @POST("/users/createuser")
    fun uploadUserForCreation(@Body user: UserForRegistration): Call<Unit>

    /**
     * The only GET here. It sends no body, only the headers the interceptor adds.
     */
    @GET("users/retrievedetails")
    fun retrieveUserDetails(): Call<ArrayList<ADEOUserDetail>>

    @POST("amscatalogue/company/details")
    fun retrieveFullCompanyDetails(@Body company: ADEOCatalogueCompany): Call<ADEOCatalogueCompany>

    @POST("amscatalogue/companycategories/retrieve")
    fun retrieveCatalogueCompanies(@Body req: RequestObject): Call<ArrayList<ADEOCatalogueCompany>>

    @POST("amscatalogue/company/search")
    fun searchCatalogueDataForCompanies(@Body search: ADEOCompanySearchObject): Call<List<ADEOCatalogueCompanySearchResult>>

    @POST("users/updatedetails")
    fun updateUserDetails(@Body user: ADEOUserDetail): Call<Unit>
}
