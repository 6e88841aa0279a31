/*
 * Builds a cancelable dialog with a warning icon and the booster popup title and no-available
 * message strings, reusing BoosterPopupPositiveButton so building its confirm button also sets the
 * plus-call popup flag.
 */
package com.kakao.taxi.ui.home

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

internal object BoosterUnavailableDialog : (StandardDialogScope) -> Unit {
    override fun invoke(b: StandardDialogScope) {
        b.cancelable(true)
        b.icon(ImageSource.IconStyle.WarningIcon)
        b.title(StringResources.taxi_select_booster_popup_title)
        b.message(StringResources.taxi_select_booster_no_available_description)
        b.positiveButton(BoosterPopupPositiveButton)
    }
}
