package com.kakao.taxi.ui

import dialog.DialogDsl

/**
 * Fills a dialog list with the activity's reportItemViewModel as its adapter.
 */
class DialogListAdapterSetter(private val activity: RidingActivity) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        listBuilder.adapter(
            adapter = activity.reportItemViewModel,
        )
    }
}
