/*
 * Draws a centered rounded rectangle with a CLEAR paint, cutting a transparent hole through what
 * the view drew before onDraw, such as its background dim. setClearCenter sizes the hole around
 * the view's current center and redraws, while reset empties it.
 */
package com.brisavik.newbike.presentation.altelio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class AlteLioDimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private var clearRect: RectF = RectF()
    private var cornerRadius: Float = 0f
    private val clearPaint = Paint()

    init {
        // The CLEAR xfermode only cuts through the dim on a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        clearPaint.apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private fun drawClearCenter(canvas: Canvas) {
        canvas.drawRoundRect(clearRect, cornerRadius, cornerRadius, clearPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawClearCenter(canvas)
    }

    /**
     * Does not call invalidate, so the emptied hole shows only at the next redraw.
     */
    fun reset() {
        clearRect = RectF()
        cornerRadius = 0f
    }

    /**
     * Centers on the current view size, so call it after layout. Example: a 400x800 view with
     * width 200 and height 100 gives the rect (100, 350, 300, 450).
     */
    fun setClearCenter(width: Float, height: Float, radius: Float = 0f) {
        val cx = getWidth() / 2f
        val cy = getHeight() / 2f
        clearRect = RectF(
            cx - width / 2f,
            cy - height / 2f,
            cx + width / 2f,
            cy + height / 2f,
        )
        cornerRadius = radius
        invalidate()
    }
}
