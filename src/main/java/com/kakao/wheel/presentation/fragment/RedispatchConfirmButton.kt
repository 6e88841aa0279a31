/*
 * Button spec for the new-driver dialog. It sets the confirm label, and a click records a
 * redispatch-confirm event through RedispatchConfirmListener.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class RedispatchConfirmButton(private val fragment: PostDispatchFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        with(builder) {
            text(StringIds.base_confirm)
            // The listener keeps the fragment, so the tracker is read when the click happens.
            onClick(RedispatchConfirmListener(fragment))
        }
    }
}
