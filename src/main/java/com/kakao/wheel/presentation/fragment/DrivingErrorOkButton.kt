package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder.DialogButtonBuilder

/**
 * Uses the platform's OK string, so it follows the device language.
 */
internal object DrivingErrorOkButton : Function1<DialogButtonBuilder, Unit> {
   override operator fun invoke(button: DialogButtonBuilder) {
      button.text(android.R.string.ok)
   }
}
