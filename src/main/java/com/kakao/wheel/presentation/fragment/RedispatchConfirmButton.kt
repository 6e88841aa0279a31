package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder

/**
 * Confirm button that also reports the redispatch confirmation to analytics when tapped.
 */
internal class RedispatchConfirmButton(private val fragment: PostDispatchFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        with(builder) {
            text(StringResources.base_confirm)
            onClick(RedispatchConfirmListener(fragment))
        }
    }
}
