/*
 * Replaces the spanned text with a drawable drawn as a vertical divider. getSize reserves the
 * drawable's width, and draw centres the drawable vertically in the line. A missing drawable takes
 * no space and draws nothing.
 */
package com.kakao.bike.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Draws the spanned character as the given drawable: a thin vertical divider centred on the text
 * line, as wide as the drawable's own width.
 */
class VerticalDividerSpan(context: Context, @DrawableRes drawableRes: Int) : ReplacementSpan() {

    private val drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        drawable?.intrinsicWidth?.coerceAtLeast(0) ?: 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val divider = drawable ?: return
        // Without an intrinsic height the divider fills the line. For example, top 0, bottom 40
        // and height 20 give a dividerTop of 10.
        val height = divider.intrinsicHeight.takeIf { it > 0 } ?: (bottom - top)
        val dividerTop = top + (bottom - top - height) / 2
        divider.setBounds(x.toInt(), dividerTop, x.toInt() + divider.intrinsicWidth.coerceAtLeast(1), dividerTop + height)
        divider.draw(canvas)
    }
}
