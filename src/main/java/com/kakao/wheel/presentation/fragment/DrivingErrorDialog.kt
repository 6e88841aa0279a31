/*
 * A stateless error dialog that shows a common error message and a single OK button built by
 * DrivingErrorOkButton.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object DrivingErrorDialog :
   Function1<StandardDialogScope, Unit> {
   override operator fun invoke(builder: StandardDialogScope) {
      builder.message(StringIds.wheel_error_common)
      builder.positiveButton(DrivingErrorOkButton)
   }
}
