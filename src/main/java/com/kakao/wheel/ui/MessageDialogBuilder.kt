/*
 * Fills a dialog with the given message, makes it non-cancelable, and adds its confirm button
 * through ConfirmButtonBuilder.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope

internal class MessageDialogBuilder(private val message: String) : Function1<StandardDialogScope, Unit> {
   override fun invoke(builder: StandardDialogScope){
      builder.message(this.message)
      builder.cancelable(false)
      builder.positiveButton(ConfirmButtonBuilder)
   }
}
