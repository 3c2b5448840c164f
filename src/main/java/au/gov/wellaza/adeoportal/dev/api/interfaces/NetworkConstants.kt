package au.gov.wellaza.adeoportal.dev.api.interfaces

/**
 * Where the API server is and the key it expects. Both are settings: the system properties
 * adeo.baseURL and adeo.apiKey, or set in code before the first request. The default points at
 * this machine.
 */
object NetworkConstants {
    /**
     * Read once, when the object is first used; later property changes are ignored.
     */
    var baseURL: String = System.getProperty("adeo.baseURL") ?: "http://localhost:8080/"
    var APIKey: String = System.getProperty("adeo.apiKey") ?: ""
}
