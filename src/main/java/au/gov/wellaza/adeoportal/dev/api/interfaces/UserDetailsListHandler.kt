package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail

import kotlin.jvm.internal.Ref

/*
	UserDetailsListHandler.kt
  
	Guards the success callback for fully getting user details
*/

/*Used to squash the multi-fire callback on user detail getting*/
class UserDetailsListHandler(val savedUser : ADEOUserDetail?, val exited: Ref.BooleanRef, val succ : (details: ADEOUserDetail) -> Unit) : (List<ADEOUserDetail>) -> Unit {
	override fun invoke(details: List<ADEOUserDetail>) {
		// Read before this handler updates anything, so it shows whether an earlier fetch already
		// succeeded.
		val oldSuccess : Boolean = ADEOSession.checkUserDetailsSuccess();
		// details must not be empty; first() throws NoSuchElementException on an empty list.
		val newUserDetail : ADEOUserDetail = details.first();
		if (oldSuccess == false) {
			/*Keep the previously saved favourites, if any, together with the newly fetched details*/
			newUserDetail.favouriteCompanies = (savedUser?.favouriteCompanies ?: newUserDetail.favouriteCompanies);
			/*Update the user details with favourites and new details*/
			ADEOSession.updateUserDetails(newUserDetail);
		}
		// Once the success handler has run, this result is only stored and succ is not called
		// again.
		if (exited.element == true) {
			ADEOSession.updateUserDetails(newUserDetail);
		} else {
			succ(newUserDetail);
		}
	}
}
