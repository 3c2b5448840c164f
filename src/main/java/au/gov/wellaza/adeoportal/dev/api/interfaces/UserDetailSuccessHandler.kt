package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail

import kotlin.jvm.internal.Ref

/*
	UserDetailSuccessHandler.kt
  
	Guards the user detail success callback on getting user details
*/

/*Used to squash the multi-fire callback on user detail getting*/
class UserDetailSuccessHandler(val exited: Ref.BooleanRef, val success : (userDetail: ADEOUserDetail) -> Unit) : (ADEOUserDetail) -> Unit {
	override fun invoke(userDetail: ADEOUserDetail) {
		// Set before storing and calling back so a later list result from the same fetch will not
		// fire succ a second time.
		exited.element = true;
		ADEOSession.updateUserDetails(userDetail);
		success(userDetail);
	}
}
