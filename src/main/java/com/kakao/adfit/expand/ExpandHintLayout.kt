/*
 * Frame that shows one hint image pinned to its bottom-end corner, chosen by resource id and
 * scaled with the frame's exact height. Setting hintImageResId reloads the drawable and requests
 * layout. startAnimation() and stopAnimation() act only when the loaded drawable is Animatable,
 * and stopping reloads the image from its resource.
 */
package com.kakao.adfit.expand

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.kakao.taxi.R
import kotlin.math.roundToInt

internal class ExpandHintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means no image; any other value is passed to setImageResource().
     */
    var hintImageResId: Int = HINT_IMAGE_INVALID_RES_ID
        set(value) {
            field = value
            applyHintImage()
            requestLayout()
        }

    private val imageView: ImageView

    init {
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = resources.getText(R.string.fenvovo_talk_bizboard_expand_ad)
        }
        // Starts at zero size until onMeasure() sets it from an exact height.
        addView(
            imageView,
            LayoutParams(0, 0, Gravity.BOTTOM or Gravity.END)
        )
    }

    var hintImageType = 0

    private fun applyHintImage() {
        if (hintImageResId == HINT_IMAGE_INVALID_RES_ID) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(hintImageResId)
        }
    }

    fun stopAnimation() {
        val drawable = imageView.drawable as? Animatable ?: return
        if (drawable.isRunning) {
            drawable.stop()
            applyHintImage()
        }
    }

    fun startAnimation(repeatCount: Int = 0) {
        val drawable = imageView.drawable as? Animatable ?: return

        if (!drawable.isRunning) {
            // repeatCount applies only to AnimatedImageDrawable on API 28 and up, where the
            // default 0 plays it once; other Animatable drawables just start.
            if (Build.VERSION.SDK_INT >= 28) {
                (imageView.drawable as? AnimatedImageDrawable)?.repeatCount = repeatCount
            }
            drawable.start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            // Scale the hint image in proportion to the exact height
            val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            if (parentHeight > 0) {
                // The image keeps an 88.5 by 37 shape against a reference height of 82: a 164 px
                // height gives ratio 2 and a 177 by 74 image. AT_MOST, UNSPECIFIED or zero heights
                // keep the previous size.
                val ratio = parentHeight / 82f
                val params = imageView.layoutParams
                params.width = (88.5f * ratio).roundToInt()
                params.height = (37f * ratio).roundToInt()
                imageView.layoutParams = params
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {

        const val HINT_IMAGE_INVALID_RES_ID = -1

    }
}
