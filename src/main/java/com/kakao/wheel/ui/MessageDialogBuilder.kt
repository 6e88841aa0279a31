package com.kakao.wheel.ui

import com.kakao.t.common.dialog.DialogBuilder

internal class MessageDialogBuilder(private val message: String) : Function1<DialogBuilder, Unit> {
   override fun invoke(builder: DialogBuilder){
      builder.message(this.message)
      // Back press and outside touch cannot cancel this dialog, so the confirm button is left to
      // close it.
      builder.cancelable(false)
      builder.positiveButton(ConfirmButtonBuilder)
   }
}
