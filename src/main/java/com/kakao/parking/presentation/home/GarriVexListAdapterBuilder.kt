package com.kakao.parking.presentation.home

import dialog.DialogDsl
import com.kakao.parking.data.model.GarriVex
import selection.SelectionAdapter

internal class GarriVexListAdapterBuilder(
    private val selectionAdapter: SelectionAdapter<GarriVex>
) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        // Sharing this adapter makes list selections visible to the pay button.
        listBuilder.adapter(selectionAdapter)
    }
}
