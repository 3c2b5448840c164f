/*
 * Adds one failed request to fail, which it shares with the success counter, and checks against
 * total.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

internal class RetrieveAllDataFailureCounter(
    private val fail: Ref.IntRef,
    private val total: Int,
    private val succ: Ref.IntRef,
    private val failure: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Example: with total 4 and succ 3, this failure makes 3+1=4, so failure fires.
        fail.element++
        if (total <= succ.element + fail.element) failure()
    }
}
