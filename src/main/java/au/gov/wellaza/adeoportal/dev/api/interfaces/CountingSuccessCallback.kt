package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

/*Inner class for counting off an item whose images all loaded*/
class CountingSuccessCallback(val count: Ref.IntRef, private val complete : () -> Unit) : (List<String>) -> Unit {
	override fun invoke(images: List<String>) {
		/*Only one outcome from this, so just up the counter*/
		count.element++;
		complete();
	}
}
