/*
 * Labels a button base_confirm and makes its click run EmptyDialogClickAction;
 * MessageDialogBuilder uses it as the positive button.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object ConfirmButtonBuilder : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
   override fun invoke(button: StandardDialogScope.ButtonSpecBuilder){
      button.text(StringIds.base_confirm)
      button.onClick(EmptyDialogClickAction)
   }
}
