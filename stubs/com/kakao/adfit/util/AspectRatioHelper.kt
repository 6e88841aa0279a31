/*
 * Stand-in for the ad SDK's aspect ratio helper (com.kakao.adfit.util.AspectRatioHelper), outside
 * code that no registry serves; only the members the SDK sources in the tree call. It turns the
 * measure specs of a view into specs that keep the given ratio (width / height).
 */
package com.kakao.adfit.util

import android.view.View
import kotlin.math.roundToInt

class AspectRatioHelper(
    private val view: View,
    defaultAspectRatio: Float = 0f,
    maxHeight: Int = 0,
) {

    /** Width / height; 0 or less means no ratio is kept. */
    var aspectRatio: Float = defaultAspectRatio
        set(value) {
            if (field != value) {
                field = value
                view.requestLayout()
            }
        }

    var widthMeasureSpec: Int = 0
        private set
    var heightMeasureSpec: Int = 0
        private set

    /** The largest height (px) the measured height is capped to; 0 or less means no cap. */
    var maxHeight: Int = maxHeight
        set(value) {
            if (field != value) {
                field = value
                view.requestLayout()
            }
        }

    /** The measure specs worked out by the last [measure] (same as widthMeasureSpec / heightMeasureSpec). */
    val measuredWidth: Int get() = widthMeasureSpec
    val measuredHeight: Int get() = heightMeasureSpec

    @JvmName("updateAspectRatio")
    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
    }

    fun setAspectRatio(horizontalRatio: Float, verticalRatio: Float) {
        aspectRatio = if (horizontalRatio > 0f && verticalRatio > 0f) horizontalRatio / verticalRatio else 0f
    }

    fun setAspectRatio(horizontalRatio: Int, verticalRatio: Int) =
        setAspectRatio(horizontalRatio.toFloat(), verticalRatio.toFloat())

    fun setSize(width: Int, height: Int) {
        aspectRatio = if (width > 0 && height > 0) width.toFloat() / height else 0f
    }

    fun measure(widthSpec: Int, heightSpec: Int) {
        widthMeasureSpec = widthSpec
        heightMeasureSpec = heightSpec
        val ratio = aspectRatio
        if (ratio <= 0f) {
            capHeight()
            return
        }
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val width = View.MeasureSpec.getSize(widthSpec)
        val height = View.MeasureSpec.getSize(heightSpec)
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            var h = (width / ratio).roundToInt()
            if (heightMode == View.MeasureSpec.AT_MOST) h = minOf(h, height)
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        } else if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
            var w = (height * ratio).roundToInt()
            if (widthMode == View.MeasureSpec.AT_MOST) w = minOf(w, width)
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        }
        capHeight()
    }

    /** Caps the worked-out height to [maxHeight], when one is set. */
    private fun capHeight() {
        if (maxHeight <= 0) return
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        if (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            val newMode = if (mode == View.MeasureSpec.EXACTLY) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, newMode)
        }
    }
}
