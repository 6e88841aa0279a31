/*
 * Stand-in for the ad SDK's clipped content frame (com.kakao.adfit.widget.ClippedFrameLayout), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The ad SDK's frame for an expandable ad's content: clipped to its outline by its owner, and
 * sized to its aspect ratio (width / height) when one is set and its height is not fixed.
 */
class ClippedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Width / height; 0 or less leaves the height to the layout params. */
    var aspectRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = aspectRatio
        if (ratio > 0f && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = Math.round(width / ratio)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
