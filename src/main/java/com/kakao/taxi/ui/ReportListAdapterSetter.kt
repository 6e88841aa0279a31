/*
 * List-builder callback that sets the activity's incorrectInfoViewModel as the option dialog's
 * list adapter, the same as DialogListBuilder.
 */
package com.kakao.taxi.ui

import app.dialog.OptionDialog

internal class ReportListAdapterSetter(private val activity: RidingActivity) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(
            adapter = activity.incorrectInfoViewModel,
        )
    }
}
