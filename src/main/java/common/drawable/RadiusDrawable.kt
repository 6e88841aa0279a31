package common.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A ripple: [count] circles growing from the centre up to [maxRadius] (or the bounds) and fading
 * as they grow, one after the other, over [duration] ms, again and again while started. A big
 * ripple's circles start small; a small one's (a dot) pulse around half its size. A filled ripple
 * takes [color] (ARGB), a stroked one [strokeColor] at [strokeWidth].
 */
class RadiusDrawable(
    context: Context,
    private val type: Type,
    private val maxRadius: Float,
    color: Long,
    style: Paint.Style,
    strokeWidth: Float,
    strokeColor: Int,
    duration: Int,
    private val count: Int
) : Drawable(), Animatable {

    enum class Type { BIG_RADIUS, SMALL_RADIUS }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = style
        this.strokeWidth = strokeWidth * context.resources.displayMetrics.density
        this.color = if (style == Paint.Style.FILL) color.toInt() else strokeColor
    }

    private var fraction = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration.toLong()
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val limit = minOf(maxRadius, minOf(bounds.width(), bounds.height()) / 2f)
        val alpha = paint.alpha
        for (i in 0 until count) {
            val step = (fraction + i.toFloat() / count) % 1f
            val radius = when (type) {
                Type.BIG_RADIUS -> limit * step
                Type.SMALL_RADIUS -> limit * (0.5f + 0.5f * step)
            }
            paint.alpha = (alpha * (1f - step)).toInt()
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
            paint.alpha = alpha
        }
    }

    override fun start() {
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
