package com.kakao.wheel.presentation.fragment

import app.rx.DialogBuilder
import com.kakao.wheel.domain.model.api.CallInfo
import c80.CallerIdRestrictionDialogBinding

internal class StandardDialogLambda(
    private val binding: CallerIdRestrictionDialogBinding,
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
) : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.customView(binding.root)
        // The same binding is passed on so the confirm handler reads the checkbox inside this
        // custom view.
        standardDialog.positiveButton(PositiveButtonLambda(fragment, driver, binding))
    }
}
