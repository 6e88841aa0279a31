/*
 * Labels a dialog button with base_no and attaches no click handler of its own.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Negative button labelled base_no.
 */
internal object NoButtonSpec : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_no)
    }
}
