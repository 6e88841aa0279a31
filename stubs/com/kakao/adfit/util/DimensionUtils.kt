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

    /** Screen pixels to density-independent pixels, rounded. */
    @JvmStatic
    fun convertSize(context: Context, px: Int): Int = Math.round(px / context.resources.displayMetrics.density)

    /** The default display of the context. */
    @JvmStatic
    fun getDisplay(context: Context): android.view.Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager).defaultDisplay

    /** The real size of a display, in pixels. */
    @JvmStatic
    fun getDisplaySize(display: android.view.Display): android.graphics.Point =
        android.graphics.Point().also { display.getRealSize(it) }
}
