/*
 * Handles the positive click by storing the checkbox state in the shared companion flag, logging
 * the card-register event with true, and then asking the payment view model to create the KakaoPay
 * intent.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
class KakaoPayConnectConfirmListener(
    private val dialogBuilder: StandardDialogScope,
    private val fragment: OptionDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // If no checkbox is found, isChecked falls back to false.
        val isChecked =
            dialogBuilder.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)?.isChecked
                ?: false
        OptionDetailFragment.kakaoPayDialogNeverShow = isChecked
        fragment.sendCardRegisterTiaraEvent(true, isChecked)
        fragment.paymentViewModel.createKakaoPayIntent()
    }
}
