/*
 * Configures a dialog button by setting only its label, with no click action attached.
 */
package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal object DiscardCancelButton : (ButtonSpecBuilder) -> Unit {
    override fun invoke(it: ButtonSpecBuilder) {
        it.text("취소")
    }
}
