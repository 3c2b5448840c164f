/*
 * Silently discards errors from fetching defence platforms.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object WebRetrieveDefencePlatformsFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
