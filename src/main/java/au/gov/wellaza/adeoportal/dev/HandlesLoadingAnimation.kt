/*
 * Lets a caller start and stop a loading animation.
 */
package au.gov.wellaza.adeoportal.dev

interface HandlesLoadingAnimation {
    fun BeginLoading()
    fun EndLoading()
}
