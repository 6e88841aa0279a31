/*
 * Stand-in for the ad SDK's video texture view (com.kakao.adfit.video.VideoTextureView), outside code that no
 * registry serves; only the members the SDK sources in the tree call. A TextureView measured at an aspect ratio,
 * like the SDK's ImageMediaView.
 */
package com.kakao.adfit.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.kakao.adfit.util.AspectRatioHelper

class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TextureView(context, attrs, defStyle) {

    private val aspectRatioHelper = AspectRatioHelper(this)

    fun setAspectRatio(aspectRatio: Float) {
        aspectRatioHelper.aspectRatio = aspectRatio
        requestLayout()
    }

    fun getAspectRatio(): Float = aspectRatioHelper.aspectRatio

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        aspectRatioHelper.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(aspectRatioHelper.widthMeasureSpec, aspectRatioHelper.heightMeasureSpec)
    }
}
