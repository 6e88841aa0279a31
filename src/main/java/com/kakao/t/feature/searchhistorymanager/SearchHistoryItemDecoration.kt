package com.kakao.t.feature.searchhistorymanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves a 1dp gap under every row but the last, so the list background shows as a divider. */
class SearchHistoryItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val divider = view.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        outRect.set(0, 0, 0, if (position in 0 until last) divider else 0)
    }
}
