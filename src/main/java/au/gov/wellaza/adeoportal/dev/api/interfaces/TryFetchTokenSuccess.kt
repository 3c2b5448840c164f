/*
 * Completion handler that does nothing when called.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object TryFetchTokenSuccess : () -> Unit {
    override fun invoke() {}
}
