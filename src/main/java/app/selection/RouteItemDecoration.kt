/*
 * Sets the horizontal insets of each card in a RecyclerView. The first card gets 17 dp on the left
 * and middle cards get 4 dp. The last card gets 4 dp on the left plus 20 dp on the right.
 */
package app.selection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx

class RouteItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A one-item list counts as the last card, so its single card gets 4 dp on the left rather
        // than 17.
        if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
            outRect.left =
                parent.context.dpToPx(if (parent.getChildAdapterPosition(view) == 0) 17 else 4)
        } else {
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.left = parent.context.dpToPx(4)
                outRect.right = parent.context.dpToPx(20)
            }
        }
    }

}
