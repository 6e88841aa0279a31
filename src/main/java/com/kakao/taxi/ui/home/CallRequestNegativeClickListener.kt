/*
 * Handles the negative click by saving the checkbox state in the fragment's shared flag, logging
 * the choice, and then requesting the selected call, in that order.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
import app.reservation.RideState
class CallRequestNegativeClickListener(
    private val dialogBuilder: StandardDialogScope,
    private val fragment: OptionDetailFragment,
    private val request: RideState.OptionDetail
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // A checkbox that cannot be found counts as unchecked, so the flag is reset to false
        // rather than left at its previous value.
        val isChecked =
            dialogBuilder.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)?.isChecked
                ?: false
        // The flag sits on OptionDetailFragment's companion, so it is shared by every fragment
        // instance, and KakaoPayConnectConfirmListener writes it the same way.
        OptionDetailFragment.kakaoPayDialogNeverShow = isChecked
        // The first argument is false for this negative path, while the confirm listener passes
        // true.
        fragment.sendCardRegisterTiaraEvent(false, isChecked)
        fragment.requestSelectedCall()
    }
}
