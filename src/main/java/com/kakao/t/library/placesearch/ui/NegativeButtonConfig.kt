/*
 * Sets the dialog's negative button text to the base cancel string and nothing else.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal val NegativeButtonConfig: (StandardDialogScope.ButtonSpecBuilder) -> Unit = {
    it.text(StringIds.base_cancel)
}
