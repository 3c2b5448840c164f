/*
 * Adds one successful request to succ, which it shares with the failure counter.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

internal class RetrieveAllDataSuccessCounter (
    private val succ: Ref.IntRef,
    private val total: Int,
    private val fail: Ref.IntRef,
    private val success: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The last result decides the callback: with total 3, fail 1 and succ 1, this success
        // calls success.
        succ.element++
        if (total <= succ.element + fail.element) success()
    }
}
