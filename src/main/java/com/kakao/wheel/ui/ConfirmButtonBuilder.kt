package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings

internal object ConfirmButtonBuilder : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
   override fun invoke(button: DialogBuilder.DialogButtonBuilder){
      button.text(WheelStrings.base_confirm)
      // The click action attached here does nothing.
      button.onClick(EmptyDialogClickAction)
   }
}
