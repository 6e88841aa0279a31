/*
 * Positive path of the pay-card connect dialog: saves the do-not-show-again checkbox value, logs
 * an accepted choice, then asks the payment view model to create its payment intent instead of
 * requesting the call.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds

internal class PayCardConnectCheckedConfirmListener(
    private val dialog: StandardDialogScope,
    private val fragment: OptionDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        val isChecked = dialog.dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)?.isChecked ?: false
        OptionDetailFragment.updateKakaoPayDialogNeverShow(isChecked)
        fragment.logPaymentChoice(true, isChecked)
        fragment.paymentViewModel.createKakaoPayIntent()
    }
}
