/*
 * A Drawable that hands bounds, drawing, alpha, colour filter, opacity, size and the animation
 * calls to an inner WaveDrawable. The inner drawable's callback points back at this one, so its
 * redraw and scheduling requests reach whatever view hosts this drawable.
 */
package ui.ripple

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.animation2.WaveDrawable

/**
 * Waves spreading from the centre, drawn by a [WaveDrawable]. [fillColor] is an ARGB value in its
 * low 32 bits; [radiusType] scales [radius].
 */
class RippleDrawable(
    context: Context,
    radiusType: Radius,
    radius: Float,
    fillColor: Long,
    style: Paint.Style,
    strokeWidth: Float,
    color: Int,
    animationDurationMillis: Int,
    waveCount: Int,
) : Drawable(), Animatable {

    /**
     * The scale multiplies the radius: radius 100 gives 50 with SMALL_RADIUS and 100 with
     * BIG_RADIUS.
     */
    enum class Radius(val scale: Float) {
        SMALL_RADIUS(0.5f),
        BIG_RADIUS(1f)
    }

    /**
     * toInt keeps the low 32 bits, so 0xFF00FF00L becomes the ARGB int 0xFF00FF00.
     */
    private val wave = WaveDrawable(
        context, radius * radiusType.scale, style, strokeWidth, color,
        fillColor.toInt(), animationDurationMillis, waveCount,
    )

    /**
     * Kept in a field because Drawable holds its callback only weakly; without this reference the
     * relay could be collected and the wave would stop redrawing.
     */
    private val waveCallback = object : Callback {
        override fun invalidateDrawable(who: Drawable) = invalidateSelf()
        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)
        override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
    }

    init {
        wave.callback = waveCallback
    }

    override fun onBoundsChange(bounds: Rect) {
        wave.bounds = bounds
    }

    override fun draw(canvas: Canvas) = wave.draw(canvas)

    override fun setAlpha(alpha: Int) {
        wave.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wave.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = wave.opacity

    override fun getIntrinsicWidth(): Int = wave.intrinsicWidth

    override fun getIntrinsicHeight(): Int = wave.intrinsicHeight

    override fun start() = wave.start()

    override fun stop() = wave.stop()

    override fun isRunning(): Boolean = wave.isRunning
}
