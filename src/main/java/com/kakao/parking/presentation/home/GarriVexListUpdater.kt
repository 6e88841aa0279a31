package com.kakao.parking.presentation.home

import dialog.DialogBuilder
import com.kakao.parking.data.model.GarriVex
import selection.SelectionAdapter

internal class GarriVexListUpdater(
    private val selectionAdapter: SelectionAdapter<GarriVex>
) : (DialogBuilder) -> Unit {
    override fun invoke(dialogBuilder: DialogBuilder) {
        // The list shows the same adapter instance that the pay button reads its selection from.
        dialogBuilder.list(
            GarriVexListAdapterBuilder(
                selectionAdapter = selectionAdapter
            )
        )
    }
}
