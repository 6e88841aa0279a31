/*
 * Handles the confirm tap: it stores the inverted checkbox state in CallPrefs, then dials the
 * driver's number.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import app.ui.util.makePhoneCall
import wheel.call.cache.CallPrefs
import app.wheel.databinding.HideUserNumberDialogBinding

/**
 * Positive button click: read noShowAgain check and setNoShowAgainUserNumberWarn(it), then phoneCall().
 */
internal class PhoneCallConfirmClick(
    private val binding: HideUserNumberDialogBinding,
    private val fragment: DrivingFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val doNoShowAgain = binding.noShowAgain.isChecked
        // A ticked noShowAgain box stores false here.
        CallPrefs.showCallerIdRestrictionGuide = doNoShowAgain.not()
        // No call is placed if callInfo, its driver or the phone number is null.
        fragment.viewModel.callInfo.value?.driver?.phoneNumber?.let { fragment.requireActivity().makePhoneCall(it) }
    }
}
