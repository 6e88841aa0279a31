/*
 * getItemOffsets reserves thickness pixels under the item whose adapter position is the adapter's
 * last, and onDraw paints a rectangle into that space. Both use isLast, so the space and the line
 * land on the same item.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx
import com.kakao.taxi.R

/**
 * Closes a vertical list with a full-width line of [thicknessDp] below its last item; the space for
 * the line is left under that item.
 */
class Divider(
    context: Context,
    thicknessDp: Int = 1,
) : RecyclerView.ItemDecoration() {

    private val thickness = context.dpToPx(thicknessDp)

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.divider_line_1)
        style = Paint.Style.FILL
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION is -1, which equals itemCount - 1 for an empty adapter, and a child being
        // removed can report it; the guard keeps such children from counting as last.
        return position != RecyclerView.NO_POSITION && position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (isLast(view, parent)) thickness else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isLast(child, parent)) continue
            // translationY keeps the line with its item during animations. onDraw paints before
            // the items, filling the reserved gap across the full width with padding ignored.
            val top = child.bottom + child.translationY
            canvas.drawRect(0f, top, parent.width.toFloat(), top + thickness, paint)
        }
    }
}
