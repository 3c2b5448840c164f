package au.gov.wellaza.adeoportal.dev.api.interfaces

import kotlin.jvm.internal.Ref

/*
	LoadAllImagesCompletion.kt
  
	Fires after finishing loading all cached and fetched images (success or failures might both happen)
*/

/*Single-use inner classes for consuming fetch success completion callbacks, test for how many have returned, and do combined success/failure*/
class LoadAllImagesCompletion(val loaded : Ref.IntRef, val fails : Ref.IntRef, val imagesLoaded : ArrayList<String>, private val failure : (imageLoadFailures: Int) -> Unit, private val success : (imagePaths: List<String>) -> Unit) : () -> Unit {
	override fun invoke() {
		/*Check for both successes and failures*/
		if ((loaded.element + fails.element) == imagesLoaded.size) {
			/*If there were any failures, end in the failure case, else in the success case*/
			if (fails.element > 0) {
				/*Report the number of failures*/
				failure(fails.element);
			} else {
				/*But if ALL is success, we're done!*/
				success(imagesLoaded);
			}
		}
	}
}
