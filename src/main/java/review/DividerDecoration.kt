/*
 * Draws a one-unit line in the neutral6 colour along the bottom of each visible RecyclerView
 * child, painted inside the child's decorated bounds with margins rather than into added space.
 */
package review

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources7.ColorRes
import app.lorbeto.DeviceHelper.dpToPx

class DividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration()
{
    private val paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.neutral6)
    }

    /**
     * Reused for every child so drawing allocates nothing; each pass overwrites its contents.
     */
    private val bounds = Rect()
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
            // Keeps only a strip of dpToPx(1F) height above the bottom edge, so the rectangle
            // spans the child's full decorated width.
            bounds.top =
                bounds.bottom - parent.context.dpToPx(1F) //1dp
            c.drawRect(bounds, paint)
        }
    }
}
