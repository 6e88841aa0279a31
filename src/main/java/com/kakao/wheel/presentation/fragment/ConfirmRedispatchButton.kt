/*
 * Configures a dialog button with the base confirm label and a click action that records the
 * redispatch confirmation on the fragment's tracker.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class ConfirmRedispatchButton(
    private val fragment: PostDispatchFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
        button.onClick(ConfirmRedispatchClick(fragment))
    }
}
