/*
 * Adds a list to a standard dialog scope, using GarriVexListAdapterBuilder so the list shows the
 * given single-choice GarriVex adapter.
 */
package com.kakao.parking.presentation.home

import app.dialog.StandardDialogScope
import com.kakao.parking.data.model.GarriVex
import app.listdialog.SingleChoiceAdapter

internal class GarriVexListUpdater(
    private val selectionAdapter: SingleChoiceAdapter<GarriVex>
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogBuilder: StandardDialogScope) {
        dialogBuilder.list(
            GarriVexListAdapterBuilder(
                selectionAdapter = selectionAdapter
            )
        )
    }
}
