/*
 * Gives every list item except the last a bottom gap of GAP_DP converted to pixels with the
 * display density, so no space follows the final item.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/** The gap between the parking home's lots: 12dp below each lot but the last. */
class RecommendItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Example: at density 2.625, 12dp is 31.5, which roundToInt makes 32 pixels.
        val gap = (GAP_DP * view.resources.displayMetrics.density).roundToInt()
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < last) gap else 0
    }

    private companion object {
        const val GAP_DP = 12
    }
}
