/*
 * Negative path of the pay-card connect dialog: saves the do-not-show-again checkbox value, logs a
 * declined choice, then continues by requesting the selected call.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds

internal class PayCardConnectCancelListener(
    private val dialog: StandardDialogScope,
    private val fragment: OptionDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // A checkbox that cannot be found counts as unchecked.
        val isChecked = dialog.dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)?.isChecked ?: false
        OptionDetailFragment.updateKakaoPayDialogNeverShow(isChecked)
        fragment.logPaymentChoice(false, isChecked)
        fragment.requestSelectedCall()
    }
}
