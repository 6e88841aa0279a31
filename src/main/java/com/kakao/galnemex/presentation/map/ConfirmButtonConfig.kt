/*
 * Configures a dialog button with the common confirm text and a click handler that runs onConfirm
 * through ConfirmClickListener.
 */
package com.kakao.galnemex.presentation.map

import app.dialog.StandardDialogScope
import app.resources4.StringIds

internal class ConfirmButtonConfig(private val onConfirm: () -> Unit) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.text(StringIds.galnemex_common_confirm)
        it.onClick(ConfirmClickListener(onConfirm))
    }
}
