/*
 * Labels a dialog button with base_confirm and attaches no click handler; PoliceInfoDialog uses it
 * as its positive button.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Positive button: base_confirm.
 */
internal object ConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
