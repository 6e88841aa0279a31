package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings

/**
 * Common error message with a single OK button and no other buttons.
 */
internal object ErrorDialogBuilder : Function1<DialogBuilder, Unit> {
   override fun invoke(builder: DialogBuilder){
      builder.message(WheelStrings.wheel_error_common)
      builder.positiveButton(OkTextBuilder)
   }
}
