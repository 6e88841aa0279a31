/*
 * Sets up the yes button, which only dismisses the dialog and leaves the fragment unchanged; it
 * holds no state.
 */
package com.kakao.t.platform_v2.aml

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object PositiveButtonConfig : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(buttonSpecBuilder: StandardDialogScope.ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringIds.base_yes)
        buttonSpecBuilder.onClick(DismissDialogAction)
    }
}
