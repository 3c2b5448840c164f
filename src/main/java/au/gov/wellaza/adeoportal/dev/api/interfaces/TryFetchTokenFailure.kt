/*
 * Discards any token-fetch error without taking action.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object TryFetchTokenFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
