package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx
import com.kakao.taxi.R

/**
 * A line of [thicknessDp] between the items of a vertical list, drawn over the bottom of each item
 * and pulled in from the list's sides by [inset] (pixels; only left and right are read). With
 * [skipLast] the last item gets no line.
 */
class Inset(
    context: Context,
    thicknessDp: Int,
    private val inset: Rect,
    private val skipLast: Boolean,
) : RecyclerView.ItemDecoration() {

    private val thickness = context.dpToPx(thicknessDp)

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.divider_line_1)
        style = Paint.Style.FILL
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val left = (parent.paddingLeft + inset.left).toFloat()
        val right = (parent.width - parent.paddingRight - inset.right).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || (skipLast && position == last)) continue
            val bottom = child.bottom + child.translationY
            canvas.drawRect(left, bottom - thickness, right, bottom, paint)
        }
    }
}
