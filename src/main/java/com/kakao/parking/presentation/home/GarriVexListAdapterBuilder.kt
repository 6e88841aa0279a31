/*
 * List builder step that installs the given single-choice GarriVex adapter as the dialog list's
 * adapter.
 */
package com.kakao.parking.presentation.home

import app.dialog.OptionDialog
import com.kakao.parking.data.model.GarriVex
import app.listdialog.SingleChoiceAdapter

internal class GarriVexListAdapterBuilder(
    private val selectionAdapter: SingleChoiceAdapter<GarriVex>
) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(selectionAdapter)
    }
}
