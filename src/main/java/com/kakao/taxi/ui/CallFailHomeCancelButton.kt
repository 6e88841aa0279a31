package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

/**
 * Cancel for CallFailEqualRetryDialog; unlike CallFailDifferCancelButton it never routes by biz
 * group.
 */
internal class CallFailHomeCancelButton(
    private val activity: CallFailActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
        builder.onClick(CallFailGoHomeAction(activity))
    }
}
