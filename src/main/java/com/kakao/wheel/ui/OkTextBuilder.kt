package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder

internal object OkTextBuilder : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
   override fun invoke(button: DialogBuilder.DialogButtonBuilder){
      // Uses the platform string android.R.string.ok, not an app string.
      button.text(android.R.string.ok)
   }
}
