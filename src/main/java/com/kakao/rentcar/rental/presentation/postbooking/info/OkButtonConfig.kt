/*
 * Button configurator that only sets the OK label; it attaches no click handler of its own.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope
import app.resources6.StringIds

object OkButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

  override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
    builder.text(StringIds.rentcar_ok)
  }
}
