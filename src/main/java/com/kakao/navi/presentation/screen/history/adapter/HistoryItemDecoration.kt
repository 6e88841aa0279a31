/*
 * getItemOffsets reserves a strip below each row except the last. onDraw fills that strip with the
 * line, using the same position rule, so each line lands exactly in a gap. The height of the strip
 * is worked out once from the screen density.
 */
package com.kakao.navi.presentation.screen.history.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A 1dp grey line between the rows of the trip history (none after the last row). */
class HistoryItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * 1dp in pixels, truncated and at least 1. A density of 2.625 gives 2px; 0.75 would give 0, so
     * it is raised to 1.
     */
    private val height = (context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    private val paint = Paint().apply { color = 0xFFE5E5E5.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view with no adapter position (-1) gets no gap. With a single item the range is empty,
        // so nothing is reserved.
        outRect.set(0, 0, 0, if (position in 0 until count - 1) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips the rows that got no gap in getItemOffsets.
            if (position < 0 || position >= count - 1) continue
            // The line starts at the row's bottom edge, inside the reserved strip, and spans the
            // width between the list's paddings.
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
