/*
 * Sets a dialog button's text to the common confirm string and its click handler to
 * UnavailableAreaClickListener, so a click runs onConfirm.
 */
package com.kakao.galnemex.presentation.map

import app.dialog.StandardDialogScope
import app.resources4.StringIds

internal class UnavailableAreaConfirmButton(private val onConfirm: () -> Unit) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.text(StringIds.galnemex_common_confirm)
        it.onClick(UnavailableAreaClickListener(onConfirm))
    }
}
