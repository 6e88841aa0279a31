/*
 * Labels a dialog button with the base confirm text and gives it no click handler of its own.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object NeutralConfirmButtonConfigurer : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
