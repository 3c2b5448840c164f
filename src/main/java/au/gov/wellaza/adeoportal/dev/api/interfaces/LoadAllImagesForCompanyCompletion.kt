package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.IHasImages

import kotlin.jvm.internal.Ref

/*
	LoadAllImagesForCompanyCompletion.kt
  
	Fires after finishing loading all cached and fetched images (success or failures might both happen)
*/

/*Single-use inner classes for consuming fetch success completion callbacks, test for how many have returned, and do combined success/failure*/
class LoadAllImagesForCompanyCompletion(val count : Ref.IntRef, val items : List<IHasImages>?, val fails : Ref.IntRef, private val failure : (imageLoadFailures: Int) -> Unit, private val success : () -> Unit) : () -> Unit {
	override fun invoke() {
		/*Check whether every item has returned*/
		if (count.element == items!!.size) {
			/*If there were any failures, end in the failed case, else in the success case*/
			if (fails.element > 0) {
				/*Report the number of failures*/
				failure(fails.element);
			} else {
				/*But if ALL is successful, we're done!*/
				success();
			}
		}
	}
}
