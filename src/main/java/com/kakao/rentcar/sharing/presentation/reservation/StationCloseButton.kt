/*
 * Neutral dialog button spec that sets only the base close label and attaches no click handler.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object StationCloseButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.apply {
            text(StringIds.base_close)
        }
    }
}
