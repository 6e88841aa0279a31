/*
 * Configures a dialog's confirm button: on click it saves whether this dialog should appear again,
 * then places the call to the given number.
 */
package com.kakao.taxi.ui.home

import android.widget.CheckBox
import app.call.session.RestrictionCallPrefs
import app.dialog.StandardDialogScope
import app.dialog.ViewIds
import app.resources8.StringIds

class PositiveButtonBuilder(
    private val dialog: StandardDialogScope,
    private val fragment: AfterDispatchingFragment,
    private val phoneNumber: String
): (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.apply {
            text(StringIds.base_confirm)
            onClick {
                // If the do-not-show checkbox is missing from the dialog, it counts as unchecked,
                // so the dialog keeps showing.
                val isDoNotShow =
                    dialog.dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)?.isChecked ?: false

                RestrictionCallPrefs.isShowDialog = !isDoNotShow
                fragment.makeCall(phoneNumber)
            }
        }
    }
}
