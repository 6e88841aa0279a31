package app.attribution

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text (a separator like "  ⎪  ") as one thin vertical bar in the text colour,
 * centred in the width the text takes and as tall as the text.
 */
class BarSpan : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (text == null) return 0
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        if (text == null) return
        val centerX = x + paint.measureText(text, start, end) / 2f
        canvas.drawRect(centerX - 0.5f, y + paint.ascent(), centerX + 0.5f, y + paint.descent(), paint)
    }
}
