/*
 * Fills a StandardDialogScope with the binding's root as its custom view and a positive button
 * built by PositiveButtonLambda.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import com.kakao.wheel.domain.model.api.CallInfo
import app.wheel.databinding.HideUserNumberDialogBinding

internal class StandardDialogLambda(
    private val binding: HideUserNumberDialogBinding,
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.customView(binding.root)
        // The same binding goes down to the click handler, so the confirm click reads the checkbox
        // shown in this dialog.
        standardDialog.positiveButton(PositiveButtonLambda(fragment, driver, binding))
    }
}
