package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder
import q60.CallState2

/**
 * Declining the pay prompt still places the call, through CallRequestNegativeClickListener.
 */
class CallRequestNegativeButton(
    private val dialogBuilder: DialogBuilder,
    private val fragment: OptionDetailFragment,
    private val request: CallState2.CallRequest2
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.DialogButtonBuilder) {
        negativeButton.text(StringResources.taxi_no)
        negativeButton.onClick(CallRequestNegativeClickListener(dialogBuilder, fragment, request))
    }
}
