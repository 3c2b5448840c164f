package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

/*Inner class for counting off an item whose images failed to load*/
class CountingFailureCallback(val fails: Ref.IntRef, val count: Ref.IntRef, private val complete : () -> Unit) : (Int) -> Unit {
	override fun invoke(failures: Int) {
		/*Add this item's failures to the total and count the item off*/
		this.fails.element += failures;
		count.element++;
		complete();
	}
}
