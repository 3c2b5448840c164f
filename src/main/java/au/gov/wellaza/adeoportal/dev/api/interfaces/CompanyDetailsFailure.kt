/*
 * Passes a company-details error on to the failure callback only while the shared earlyExit flag
 * is still false.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

internal class CompanyDetailsFailure(
    private val earlyExit: Ref.BooleanRef,
    private val failure: (Throwable) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!earlyExit.element) failure(e)
    }
}
