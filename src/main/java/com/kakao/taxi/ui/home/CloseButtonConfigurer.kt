/*
 * Sets a dialog button to the base close text, with a click handler that dismisses the dialog.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object CloseButtonConfigurer : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_close)
        builder.onClick { dismiss() }
    }
}
