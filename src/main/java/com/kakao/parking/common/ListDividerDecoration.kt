/*
 * Draws a divider line the width of the list's padded content, after items are laid out and
 * beneath them, one line for each pair of neighbouring child views.
 */
package com.kakao.parking.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/** Draws a hairline divider under every row of a vertical list but the last. */
class ListDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.neutral4) }
    /**
     * The divider is one dp thick but never under one pixel: density 2.75 gives 2.75px, while 0.75
     * is raised to 1px.
     */
    private val height = context.resources.displayMetrics.density.coerceAtLeast(1f)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        // The loop stops before the last attached child, so the bottom row on screen gets no line;
        // with zero or one child the range is empty.
        for (i in 0 until parent.childCount - 1) {
            val top = parent.getChildAt(i).bottom.toFloat()
            c.drawRect(left, top, right, top + height, paint)
        }
    }
}
