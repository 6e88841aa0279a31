/*
 * Fills a dialog with the common wheel error message and one positive button labelled by
 * OkTextBuilder.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object ErrorDialogBuilder : Function1<StandardDialogScope, Unit> {
   override fun invoke(builder: StandardDialogScope){
      builder.message(StringIds.wheel_error_common)
      builder.positiveButton(OkTextBuilder)
   }
}
