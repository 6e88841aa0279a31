package com.kakao.parking.presentation.home

import android.view.View
import com.kakao.parking.data.model.GarriVex
import selection.SelectionAdapter

class GarriVexItemClickListener(
    private val selectionAdapter: SelectionAdapter<GarriVex>
) : SelectionAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View, position: Int) {
        // Stores the tapped position as the selection without any range check.
        selectionAdapter.selection = position
    }
}
