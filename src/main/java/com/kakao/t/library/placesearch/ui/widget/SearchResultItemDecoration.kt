package com.kakao.t.library.placesearch.ui.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx

class SearchResultItemDecoration internal constructor(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Outer edges get 20dp, and each gap between neighbours gets 4dp + 4dp = 8dp.
     */
    private val endPadding = context.dpToPx(20)
    private val itemSpacing = context.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 이 리스트는 수평 방향이므로 시작/끝 항목에만 추가 여백을 넣고 나머지는 균등 간격을 유지한다.
        // Since this list is horizontal, only edge items get extra padding while the rest keep uniform spacing.
        val lastPosition = parent.adapter?.itemCount?.minus(1) ?: -1
        val position = parent.getChildAdapterPosition(view)
        // Position 0 is checked first, so a single-item list gets 20dp on both sides from that branch.
        when (position) {
            0 -> {
                outRect.set(endPadding, 0, if (lastPosition == 0) endPadding else itemSpacing / 2, 0)
            }

            lastPosition -> {
                outRect.set(itemSpacing / 2, 0, endPadding, 0)
            }

            else -> {
                val spacing = itemSpacing
                outRect.set(spacing / 2, 0, spacing / 2, 0)
            }
        }
    }
}
