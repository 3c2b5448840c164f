// Stand-in for the StfalconImageViewer library: a full-screen dialog that shows the given images one at
// a time through the app's loader; tapping the image moves to the next one, back dismisses it.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(
    context: Context,
    private val images: List<T>,
    private val imageLoader: ImageLoader<T>
) {
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    private var position = 0

    init {
        dialog.setContentView(imageView)
        // Tapping moves to the next image here; the library moves between images by swiping.
        imageView.setOnClickListener {
            if (images.size > 1) {
                position = (position + 1) % images.size
                showCurrent()
            }
        }
    }

    private fun showCurrent() {
        images.getOrNull(position)?.let { imageLoader.loadImage(imageView, it) }
    }

    private fun open() {
        showCurrent()
        dialog.show()
    }

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) {
        fun show(): StfalconImageViewer<T> = StfalconImageViewer(context, images, imageLoader).also { it.open() }
    }
}
