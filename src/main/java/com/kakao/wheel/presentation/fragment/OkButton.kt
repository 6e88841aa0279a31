/*
 * Labels a dialog button with the platform OK string and attaches no click handler;
 * CommonErrorDialog uses it.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope

/**
 * Positive button: android.R.string.ok.
 */
internal object OkButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(android.R.string.ok)
    }
}
