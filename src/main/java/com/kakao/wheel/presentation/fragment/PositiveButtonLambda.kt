/*
 * Sets up the dialog's positive button with the base_confirm label and a ConfirmClickLambda that
 * gets the same fragment, driver and binding.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope
import com.kakao.wheel.domain.model.api.CallInfo
import app.wheel.databinding.HideUserNumberDialogBinding

internal class PositiveButtonLambda(
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
    private val binding: HideUserNumberDialogBinding,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        // Fragment.getString needs an attached context and throws otherwise, so this must run
        // while the fragment is attached.
        positiveButton.text(fragment.getString(StringIds.base_confirm))
        positiveButton.onClick(ConfirmClickLambda(fragment, driver, binding))
    }
}
