/*
 * Draws an animated ripple of five circles sharing the centre of the drawable's bounds, each
 * stroked and then filled, growing from the centre while the fill fades. start() stamps five start
 * times one period apart and calls run(). run() then invalidates and reschedules itself about
 * every 16 ms until stop() removes the callback. draw() turns each start time into a wrapped cycle
 * fraction and derives that wave's radius and fill alpha from it.
 */
package app.animation2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils

class WaveDrawable(
    var context: Context, var radius: Float, style: Paint.Style, strokeWidth: Float, color: Int,
    fillColor: Int,
    animationDurationMillis: Int, waveCount: Int
) :
    Drawable(),
    Animatable, Runnable {
    /**
     * Outline paint, built in init from the style, stroke width and color passed to the
     * constructor.
     */
    private val strokePaint: Paint

    /**
     * Always FILL style; its alpha is rewritten per wave in draw().
     */
    private val fillPaint: Paint

    private var running = false

    private var progress = 0f

    /**
     * Delay between consecutive waves' start times, in milliseconds.
     */
    private val period: Int

    /**
     * Length of one full cycle: waveCount times the period.
     */
    private val duration: Int

    private var startTicks: LongArray = LongArray(0)

    override fun isRunning(): Boolean {
        return this.running
    }

    override fun start() {
        if (!this.isRunning) {
            this.running = true
            val start = AnimationUtils.currentAnimationTimeMillis()
            // The array always has five entries, whatever waveCount was.
            this.startTicks = LongArray(5)
            for (i in 0..4) {
                // With period 1000, waves start at start, start+1000 … start+4000, so later waves
                // begin later.
                this.startTicks[i] = start + i * this.period
            }
            this.progress = minOf(1f, start.toFloat() / this.period)
            // run() invalidates at once and schedules the next frame, so the animation starts
            // without waiting.
            this.run()
        }
    }

    override fun stop() {
        if (this.isRunning) {
            // Removes the pending run() so no further frames are scheduled.
            this.unscheduleSelf(this)
            this.running = false
        }
    }

    // Fraction of the full animation cycle elapsed since [start], wrapped to at most 1.
    private fun getProgress(start: Long): Float {
        return if (!this.isRunning) {
            0f
        } else {
            var dt =
                (AnimationUtils.currentAnimationTimeMillis() - start).toFloat() / this.duration
            // Wraps elapsed time into one cycle, e.g. with duration 5000 and 7500 ms elapsed, dt
            // goes 1.5 → 0.5.
            while (dt > 1f) {
                dt -= 1f
            }
            dt
        }
    }

    override fun draw(canvas: Canvas) {
        for (i in this.startTicks.indices) {
            val progress = this.getProgress(this.startTicks[i])
            this.strokePaint.alpha = 255 * 10
            // The fill fades with the square of progress: at 0.5 alpha is 91 × 0.75 = 68, and at 1
            // it reaches 0.
            this.fillPaint.alpha = (91f * (1f - progress * progress)).toInt()
            // A wave reaches only three quarters of radius, e.g. radius 40 at progress 0.5 gives
            // 15.
            val radius = this.radius * progress * 0.75f
            val ellipseBounds = this.getBounds()
            canvas.drawCircle(
                ellipseBounds.centerX().toFloat(),
                ellipseBounds.centerY().toFloat(),
                radius,
                this.strokePaint
            )
            canvas.drawCircle(
                ellipseBounds.centerX().toFloat(),
                ellipseBounds.centerY().toFloat(),
                radius,
                this.fillPaint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the outline paint gets the filter; the fill paint keeps its own colors.
        this.strokePaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return -3
    }

    override fun getMinimumWidth(): Int {
        // Radius is doubled and truncated, so radius 24.6 gives 49.
        return (this.radius * 2.0f).toInt()
    }

    override fun getMinimumHeight(): Int {
        return (this.radius * 2.0f).toInt()
    }

    override fun getIntrinsicWidth(): Int {
        return (this.radius * 2.0f).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return (this.radius * 2.0f).toInt()
    }

    override fun run() {
        this.invalidateSelf()
        // Posts the next frame about 16 ms ahead; this repeats until stop() unschedules it.
        this.scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + 16L)
    }

    init {
        this.period = animationDurationMillis
        this.duration = waveCount * animationDurationMillis
        this.strokePaint =
            Paint().apply {
                setStyle(style)
                this.strokeWidth = strokeWidth
                isAntiAlias = true
                setColor(color)
                isDither = true
            }
        this.fillPaint =
            Paint().apply {
                setColor(fillColor)
                this.setStyle(Paint.Style.FILL)
                isAntiAlias = true
            }
    }
}
