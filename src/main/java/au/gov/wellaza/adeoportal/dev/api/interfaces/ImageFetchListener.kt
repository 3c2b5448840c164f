package au.gov.wellaza.adeoportal.dev.api.interfaces

import android.graphics.Bitmap
import android.view.View

import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/*
	ImageFetchListener.kt
  
	Listens on image downloads - and saves each one to disk as found.
*/

/*Inner class for handling callback on image fetch and writing to the filesystem*/
class ImageFetchListener(val existingPath : String?, private val failure : () -> Unit, private val fileName : String, private val success : (filePath : String) -> Unit) : ImageLoadingListener {
	override fun onLoadingStarted(imageUri: String?, view: View?) {
		/*Intentional nop*/
	}
	override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
		// With an existing image on disk, a failed reload is silent and the old file stays in use.
		if (existingPath == null) {
			/*Only report a failure when there is no existing image to fall back on*/
			failure();
		}
	}
	/**
	 * A completed load is always written to disk, even when an image already existed.
	 */
	override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
		/*Should never be null here, but play it safe*/
		if (loadedImage == null) {
			/*Do nothing*/
		} else {
			val filePath : String = ADEOSession.saveImage(fileName, loadedImage);
			// When existingPath is set, the refreshed file replaces the image without a callback.
			if (existingPath == null) {
				/*If there was no existing asset, pass (back) the new asset in the success callback function*/
				success(filePath);
			}
		}
	}
	override fun onLoadingCancelled(imageUri: String?, view: View?) {
		// With an existing image, a cancelled load is silent just like a failed one.
		if (existingPath == null) {
			/*A cancellation is treated just like a failure*/
			failure();
		}
	}
}
