// Stand-in for the WhyNotImageCarousel library: one carousel entry, an image (here a local file path) and its caption.
package org.imaginativeworld.whynotimagecarousel.model

data class CarouselItem(val imageURL: String? = null, val caption: String? = null)
