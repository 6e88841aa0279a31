/*
 * Draws a battery icon: a stroked rounded outline, a filled head on the right, and then either a
 * fill bar or a diagonal slash. setProgress stores the value and invalidates, and onDraw reads it
 * back. The colors are recomputed from progress on every draw through getters. The sizes are lazy
 * dp-to-px conversions, each computed once on first use.
 */
package com.brisavik.navi.component.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.design.typography.neutral1
import app.design.typography.primary5
import app.lorbeto.DeviceHelper.dpToPx

class BatteryView : View {

    /**
     * Lazy, so the context is consulted only on first access, which is inside onDraw.
     */
    private val batteryBorderWidth: Float by lazy {
        context.dpToPx(1f).toFloat()
    }

    private val batteryCornerRadius: Float by lazy {
        context.dpToPx(2f).toFloat()
    }

    private val batteryHeadCornerRadius: Float by lazy {
        context.dpToPx(6f).toFloat()
    }

    private val batteryHeadHeight: Float by lazy {
        context.dpToPx(6f).toFloat()
    }

    private val batteryHeadWidth: Float by lazy {
        context.dpToPx(1f).toFloat()
    }

    private val batteryProgressCornerRadius: Float by lazy {
        context.dpToPx(1f).toFloat()
    }

    private val batteryProgressPadding: Float by lazy {
        context.dpToPx(2f).toFloat()
    }

    private val batteryEmptyBorderWidth: Float by lazy {
        context.dpToPx(1.3f).toFloat()
    }

    //Battery 테두리 색상
    private val batteryColor: Int
        get() = if (progress == 0f) {
            // Chosen only when progress is exactly 0f; every other value, negatives too, gets
            // neutral1.
            primary5.toArgb()
        } else {
            neutral1.toArgb()
        }

    //Battery 내부 색상
    private val batteryProgressColor: Int
        get() = with(progress) {
            // The ranges are checked in order, so boundaries go to the earlier branch: 0.05 is
            // red, 0.2 is orange and 0.5 is blue. A negative value matches no range and gets the
            // final color.
            if (this == 0f) {
                primary5.toArgb()
            } else if (this in 0f..0.05f) {
                Color(0xFFD12020).toArgb()
            } else if (this in 0.05f..0.2f) {
                Color(0xFFFF9711).toArgb()
            } else {
                Color(0xFF6AA2FF).toArgb()
            }
        }

    /**
     * A single Paint is reconfigured before each shape, so every shape sets its own color and
     * style.
     */
    private val paint = Paint()
    /**
     * Multiplies the inner width in onDraw, so 1f spans the full inner width.
     */
    private var progress = 0.0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight

        //batteryBorder 그리기
        paint.color = batteryColor
        // The outline starts half a stroke in from the top-left so the stroke is not clipped. The
        // right edge stops short by the head width plus the border.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = batteryBorderWidth

        //batteryBorder 사각형 그리기
        canvas.drawRoundRect(
            batteryBorderWidth / 2,
            batteryBorderWidth / 2,
            measuredWidth - batteryHeadWidth - batteryBorderWidth,
            measuredHeight - batteryBorderWidth,
            batteryCornerRadius,
            batteryCornerRadius,
            paint
        )

        //batteryHead 그리기
        paint.color = batteryColor
        // The head is filled with the same color as the outline and is centred vertically.
        paint.style = Paint.Style.FILL

        //batteryHead 사각형 그리기
        canvas.drawRoundRect(
            measuredWidth - batteryHeadWidth - batteryBorderWidth / 2,
            (measuredHeight - batteryHeadHeight) / 2 - batteryBorderWidth / 2,
            measuredWidth - batteryHeadWidth - batteryBorderWidth / 2 + (batteryHeadWidth * 2) - batteryBorderWidth,
            (measuredHeight - batteryHeadHeight) / 2 - batteryBorderWidth / 2 + batteryHeadHeight - batteryBorderWidth,
            batteryHeadCornerRadius,
            batteryHeadCornerRadius,
            paint
        )

        // This is true for zero, negative values and NaN, so all of these draw the slash.
        if (!(progress > 0)) {
            // 밧데리가 비어 있으면 빈 배터리 표시
            val padding = context.dpToPx(3f)

            paint.color = batteryProgressColor
            paint.style = Paint.Style.FILL
            paint.strokeWidth = batteryEmptyBorderWidth
            // The slash runs from the top at centre + 3dp down to the bottom at centre - 3dp. The
            // padding is an Int in px.
            canvas.drawLine(
                (measuredWidth / 2f) + padding,
                0f,
                (measuredWidth / 2f) - padding,
                measuredHeight - batteryBorderWidth.toFloat(),
                paint
            )

        }  else {
            // progress 그리기
            paint.color = batteryProgressColor
            paint.style = Paint.Style.FILL
            // For example, width 100px, padding 4px, head 2px and progress 0.5 give right = 4 +
            // (100 - 8 - 2) * 0.5 = 49.
            canvas.drawRoundRect(
                batteryProgressPadding,
                batteryProgressPadding,
                batteryProgressPadding + ((measuredWidth - batteryProgressPadding * 2 - batteryHeadWidth) * progress),
                batteryProgressPadding + (measuredHeight - batteryProgressPadding * 2),
                batteryProgressCornerRadius,
                batteryProgressCornerRadius,
                paint
            )
        }
    }

    //Battery 채우기
    fun setProgress(progress: Float) {
        // The value is stored without clamping. invalidate schedules onDraw, which re-derives both
        // colors.
        this.progress = progress
        invalidate()
    }
}
