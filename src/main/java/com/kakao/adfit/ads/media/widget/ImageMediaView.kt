/*
 * An ImageView that hands its width, height and aspect ratio to an AspectRatioHelper and takes its
 * measure specs from that helper.
 */
package com.kakao.adfit.ads.media.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.kakao.adfit.util.AspectRatioHelper

class ImageMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ImageView(context, attrs, defStyle) {

    private val aspectRatioHelper = AspectRatioHelper(this)

    fun setSize(width: Int, height: Int) {
        aspectRatioHelper.setSize(width, height)
    }

    var aspectRatio: Float
        get() = aspectRatioHelper.aspectRatio
        set(value) {
            aspectRatioHelper.aspectRatio = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The helper receives the parent's specs first, and the ImageView then measures with the
        // specs read back from the helper.
        aspectRatioHelper.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(aspectRatioHelper.widthMeasureSpec, aspectRatioHelper.heightMeasureSpec)
    }
}
