package au.gov.wellaza.adeoportal.dev.util

import android.content.Context
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

/**
 * Carousel set-up shared by the product and service cells.
 */
object Tools {
    /**
     * Several images: the carousel gets its previous and next controls.
     */
    fun enableImageCarousel(context: Context, carousel: ImageCarousel) {
        // Only the navigation buttons change; the carousel's other settings are left as they are.
        carousel.showNavigationButtons = true
    }

    /**
     * One image: nothing to move between.
     */
    fun disableImageCarousel(context: Context, carousel: ImageCarousel) {
        // The buttons are hidden; the carousel itself is not changed.
        carousel.showNavigationButtons = false
    }
}
