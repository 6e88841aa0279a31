/*
 * Draws a rounded-rect hole of transparent pixels, centred in the view, on top of the view's
 * default drawing. setClearCenter measures the hole against the view's current width and height,
 * so it only centres correctly once the view has been laid out, and reset removes the hole. The
 * view draws into a software layer so the CLEAR paint erases pixels within that layer.
 */
package com.kakao.t.library.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * View with a "circle" rounded rect having transparent background
 */
class PunchOutView(context: Context, attr: AttributeSet?, defStyle: Int) :
    View(context, attr, defStyle) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private var clearRect = RectF()
    private var cornerRadius: Float = 0.0f

    private val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun drawPunchOut(canvas: Canvas) {
        // draw "circle" rounded rect having transparent background
        canvas.drawRoundRect(clearRect, cornerRadius, cornerRadius, clearPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPunchOut(canvas)
    }

    fun reset() {
        // An empty RectF draws nothing, so no hole is shown until setClearCenter runs again.
        clearRect = RectF()
        cornerRadius = 0.0f
        invalidate()
    }

    fun setClearCenter(width: Float, height: Float, roundCornerSize: Float = 0.0f) {
        val cx = this.width / 2.0f
        val cy = this.height / 2.0f
        // For a 200x100 view given width 80 and height 40, the hole spans left 60, top 30, right
        // 140, bottom 70; a size larger than the view runs past its edges.
        val dx = width / 2.0f
        val dy = height / 2.0f
        clearRect = RectF(
            /* left = */ cx - dx,
            /* top = */ cy - dy,
            /* right = */ cx + dx,
            /* bottom = */ cy + dy
        )
        cornerRadius = roundCornerSize
        invalidate()
    }
}
