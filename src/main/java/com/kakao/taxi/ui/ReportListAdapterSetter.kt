package com.kakao.taxi.ui

import dialog.DialogDsl

internal class ReportListAdapterSetter(private val activity: RidingActivity) : (DialogDsl.ListBuilder) -> Unit {
    /**
     * Binds incorrectInfoViewModel as the adapter of the report list.
     */
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        listBuilder.adapter(
            adapter = activity.incorrectInfoViewModel,
        )
    }
}
