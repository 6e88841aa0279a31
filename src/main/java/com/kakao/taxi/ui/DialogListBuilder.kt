package com.kakao.taxi.ui

import dialog.DialogDsl

class DialogListBuilder(private val activity: RidingActivity) : (DialogDsl.ListBuilder) -> Unit {
    /**
     * Same as ReportListAdapterSetter: binds incorrectInfoViewModel as the list adapter.
     */
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        listBuilder.adapter(
            adapter = activity.incorrectInfoViewModel,
        )
    }
}
