/*
 * Labels a dialog button with the base cancel string and attaches no click handler.
 */
package com.kakao.t.library.placesearch.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal val CancelButtonBuilder: (ButtonSpecBuilder) -> Unit = {
  it.text(StringResources.base_cancel)
}
