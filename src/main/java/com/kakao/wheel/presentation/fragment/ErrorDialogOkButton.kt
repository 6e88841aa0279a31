/*
 * Button spec for the error dialog. It only sets the platform OK label and attaches no click
 * handler.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope

internal object ErrorDialogOkButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(android.R.string.ok)
    }
}
