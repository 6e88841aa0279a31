package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Only sets the label to base_no; no click handler is attached here.
 */
internal object CancelTextBuilder : Function1<StandardDialogScope.DialogButtonBuilder, Unit> {
   override fun invoke(button: StandardDialogScope.DialogButtonBuilder){
      button.text(StringIds.base_no)
   }
}
