// Stand-in for the WhyNotImageCarousel library: a view that shows a list of images (local file paths)
// one at a time with the current caption, and "<" / ">" buttons to move between them.
package org.imaginativeworld.whynotimagecarousel

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
    }
    private val captionView = TextView(context)
    private val previousButton = Button(context).apply { text = "<" }
    private val nextButton = Button(context).apply { text = ">" }

    private var items: List<CarouselItem> = emptyList()

    private var currentPosition = 0

    var showNavigationButtons: Boolean = true
        set(value) {
            field = value
            updateButtons()
        }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(captionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        addView(previousButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.CENTER_VERTICAL))
        addView(nextButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL))
        previousButton.setOnClickListener { show(currentPosition - 1) }
        nextButton.setOnClickListener { show(currentPosition + 1) }
        updateButtons()
    }

    fun setData(data: List<CarouselItem>) {
        items = data.toList()
        show(0)
    }

    private fun show(position: Int) {
        currentPosition = if (items.isEmpty()) 0 else Math.floorMod(position, items.size)
        val item = items.getOrNull(currentPosition)
        // imageURL is decoded as a local file with BitmapFactory, so a web address shows no image
        // here, unlike the library, which loads it over the network.
        val bitmap = item?.imageURL?.let { BitmapFactory.decodeFile(it) }
        if (bitmap != null) imageView.setImageBitmap(bitmap) else imageView.setImageDrawable(null)
        captionView.text = item?.caption ?: ""
        updateButtons()
    }

    private fun updateButtons() {
        val visibility = if (showNavigationButtons && items.size > 1) View.VISIBLE else View.GONE
        previousButton.visibility = visibility
        nextButton.visibility = visibility
    }
}
