/*
 * List-builder callback that installs the activity's reportItemViewModel as the option dialog's
 * list adapter, reading it each time it runs.
 */
package com.kakao.taxi.ui

import app.dialog.OptionDialog

class DialogListAdapterSetter(private val activity: RidingActivity) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(
            adapter = activity.reportItemViewModel,
        )
    }
}
