package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.rx.DialogBuilder
import com.kakao.wheel.domain.model.api.CallInfo
import c80.CallerIdRestrictionDialogBinding

internal class PositiveButtonLambda(
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
    private val binding: CallerIdRestrictionDialogBinding,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Labels the positive button and attaches the confirm handler, which calls the driver and
     * stores the checkbox choice.
     */
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.text(fragment.getString(StringIds.base_confirm))
        positiveButton.onClick(ConfirmClickLambda(fragment, driver, binding))
    }
}
