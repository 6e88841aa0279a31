package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Sets only the confirm label; no click handler is attached.
 */
internal object ConfirmButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
