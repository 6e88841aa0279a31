/*
 * A view that paints a rounded rectangle with a blurred shadow layer. ColoredShadowCard uses it
 * below API 28; callers set its colors and radii, then invalidate it.
 */
package app.ui.compose2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

internal class ShadowView(context: Context) : View(context) {
    var mainColor: Int = 0
    var shadowColor: Int = 0
    var borderRadius: Float = 0f
    var shadowRadius: Float = 1f

    private val paint = Paint(
        Paint.ANTI_ALIAS_FLAG
    ).apply {
        style = Paint.Style.FILL
    }

    init {
        clipToOutline = false
        // Below API 28, hardware acceleration does not draw setShadowLayer on shapes, so this view
        // draws in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = mainColor
        paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        // The rect is inset by shadowRadius on every side so the blur stays inside the view's
        // bounds.
        canvas.drawRoundRect(
            shadowRadius,
            shadowRadius,
            (measuredWidth - shadowRadius),
            (measuredHeight - shadowRadius),
            borderRadius,
            borderRadius,
            paint
        )
    }
}
