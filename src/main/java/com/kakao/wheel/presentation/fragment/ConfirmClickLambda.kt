/*
 * Runs when the dialog's confirm button is clicked: it calls the fragment's callDriver for the
 * driver, then saves the dialog's checkbox choice.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import com.kakao.wheel.domain.model.api.CallInfo
import wheel.call.cache.CallPrefs
import app.wheel.databinding.HideUserNumberDialogBinding

internal class ConfirmClickLambda(
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
    private val binding: HideUserNumberDialogBinding,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.callDriver(driver)
        // The value is stored inverted: a checked noShowAgain box sets
        // showCallerIdRestrictionGuide to false, and an unchecked one sets it to true.
        CallPrefs.showCallerIdRestrictionGuide = binding.noShowAgain.isChecked.not()
    }
}
