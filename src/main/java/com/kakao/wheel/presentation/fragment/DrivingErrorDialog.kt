package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import strings.StringResources

/**
 * Shows the common error message with a single OK button that has no click action.
 */
internal object DrivingErrorDialog :
   Function1<DialogBuilder, Unit> {
   override operator fun invoke(builder: DialogBuilder) {
      builder.message(StringResources.wheel_error_common)
      builder.positiveButton(DrivingErrorOkButton)
   }
}
