/*
 * Button spec callback that only sets the label to base_no and adds no click handler.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object CancelTextBuilder : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
   override fun invoke(button: StandardDialogScope.ButtonSpecBuilder){
      button.text(StringIds.base_no)
   }
}
