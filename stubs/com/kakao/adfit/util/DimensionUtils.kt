/*
 * Stand-in for the ad SDK's dimension helper (com.kakao.adfit.util.DimensionUtils), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.util

import android.content.Context

/**
 * The ad SDK's dimension helper: density-independent pixels to screen pixels (a Float for radii,
 * rounded to an Int for view sizes).
 */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dpToPx(context, dp.toFloat()))
}
