package com.kakao.japantaxi.presentation.dispatching

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

/**
 * The dispatching screen's images, shown one at a time filling the bounds; [startRolling] turns to
 * the next one.
 */
class RollingDrawable(private val drawables: List<Drawable>) : Drawable() {
    private var index = 0

    /** Turns to the next image (the screen calls it at each step of its roller). */
    fun startRolling(fadeMs: Int, showMs: Int, metrics: DisplayMetrics) {
        index = (index + 1) % drawables.size
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        drawables[index].apply { bounds = this@RollingDrawable.bounds }.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        drawables.forEach { it.bounds = bounds }
    }

    override fun setAlpha(alpha: Int) {
        drawables.forEach { it.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawables.forEach { it.colorFilter = colorFilter }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
