package com.kakao.t.library.placesearch.ui

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

/**
 * Sets only the label; no click handler is attached here.
 */
internal val CancelButtonBuilder: (DialogButtonBuilder) -> Unit = {
  it.text(StringResources.base_cancel)
}
