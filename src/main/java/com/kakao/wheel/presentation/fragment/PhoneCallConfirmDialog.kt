/*
 * Builds the phone call confirmation dialog from the bound layout and a PhoneCallConfirmButton
 * positive button.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.HideUserNumberDialogBinding
import app.dialog.StandardDialogScope

/**
 * StandardDialog builder: customView(binding.root), positiveButton { text(base_confirm); onClick { read noShowAgain check; setNoShowAgainUserNumberWarn(check); phoneCall() } }.
 */
internal class PhoneCallConfirmDialog(
    private val binding: HideUserNumberDialogBinding,
    private val fragment: DrivingFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.customView(binding.root)
        // The view and the button share one binding, so the click reads the same checkbox that
        // this dialog shows.
        scope.positiveButton(
            PhoneCallConfirmButton(fragment, binding)
        )
    }
}
