package com.kakao.parking.vertical

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [emptyView] instead of [list] while [count] is zero, after every change of the list.
 */
class EmptyViewObserver(
    private val list: View,
    private val emptyView: View,
    private val count: () -> Int,
) : RecyclerView.AdapterDataObserver() {

    private fun update() {
        val empty = count() == 0
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        list.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onChanged() = update()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
}
