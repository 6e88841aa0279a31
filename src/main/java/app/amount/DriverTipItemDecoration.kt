/*
 * Sets horizontal gaps around list items so that neighbours sit two gaps apart and the two ends
 * get a wider outer margin.
 */
package app.amount

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx

class DriverTipItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        val space = parent.context.dpToPx(5)
        // With s = dpToPx(5), the first item gets 4s on its left and the last gets 4s on its
        // right. A lone item matches 0 first, so only its left side widens.
        when (position) {
            0 ->
                outRect.set(space * 4, 0, space, 0)
            (count - 1) -> {
                outRect.set(space, 0, space * 4, 0)
            }
            else -> {
                outRect.set(space, 0, space, 0)
            }
        }
    }
}
