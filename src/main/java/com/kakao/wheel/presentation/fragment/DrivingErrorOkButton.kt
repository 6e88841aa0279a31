/*
 * Labels a dialog button with the platform's standard OK string and attaches no click action.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal object DrivingErrorOkButton : Function1<ButtonSpecBuilder, Unit> {
   override operator fun invoke(button: ButtonSpecBuilder) {
      button.text(android.R.string.ok)
   }
}
