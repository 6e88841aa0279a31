/*
 * Makes a tap on a list row select that row's position in the single-choice adapter.
 */
package com.kakao.parking.presentation.home

import android.view.View
import com.kakao.parking.data.model.GarriVex
import app.listdialog.SingleChoiceAdapter

class GarriVexItemClickListener(
    private val selectionAdapter: SingleChoiceAdapter<GarriVex>
) : SingleChoiceAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View, position: Int) {
        // The tapped row's position becomes the current selection.
        selectionAdapter.setSelection(position)
    }
}
