/*
 * Labels a dialog button with the base "no" string resource and attaches no click action.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal object DrivingNegativeButtonText : Function1<ButtonSpecBuilder, Unit> {
    override operator fun invoke(button: ButtonSpecBuilder) {
        button.text(StringIds.base_no)
    }
}
