/*
 * Adds a fixed gap in dp on one side of RecyclerView rows by setting their item offsets. The list
 * calls getItemOffsets for each child, and Config picks the side, the size and whether only the
 * first row gets the gap.
 */
package com.kakao.t.library.placesearch.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lorbeto.DeviceHelper.dpToPx

/**
 * Leaves a gap on one side of the list rows: of the first row only when
 * [Config.firstItemOnly] is set, otherwise of every row.
 */
class SpacingItemDecoration(private val config: Config) : RecyclerView.ItemDecoration() {

    enum class Side { TOP, BOTTOM, START, END }

    data class Config(
        val side: Side,
        val firstItemOnly: Boolean,
        val spacingDp: Int = 8
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        /**
         * A view that is being removed, or is not yet bound, has no adapter position and gets no
         * gap.
         */
        if (position == RecyclerView.NO_POSITION) return
        if (config.firstItemOnly && position != 0) return
        val spacing = view.context.dpToPx(config.spacingDp)
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        when (config.side) {
            Side.TOP -> outRect.top = spacing
            Side.BOTTOM -> outRect.bottom = spacing
            // START and END follow the layout direction, so in a right-to-left list START is the
            // right edge and END the left.
            Side.START -> if (isRtl) outRect.right = spacing else outRect.left = spacing
            Side.END -> if (isRtl) outRect.left = spacing else outRect.right = spacing
        }
    }
}
