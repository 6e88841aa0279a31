package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings

/**
 * Only sets the label to base_no; no click handler is attached here.
 */
internal object CancelTextBuilder : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
   override fun invoke(button: DialogBuilder.DialogButtonBuilder){
      button.text(WheelStrings.base_no)
   }
}
