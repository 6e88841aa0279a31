/*
 * Fills in a dialog's positive-button spec with the base confirm label and sets
 * LocalUserPrefs.isPlusCallPopup to true each time this builder runs.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import app.call.session.LocalUserPrefs
internal object BoosterPopupPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(b: StandardDialogScope.ButtonSpecBuilder) {
        b.text(StringResources.base_confirm)
        LocalUserPrefs.isPlusCallPopup = true
    }
}
