/*
 * Singleton dialog spec for restricted service use. It sets a title, an info icon and the long
 * unavailable message, and offers only a confirm button, with no negative button.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.R.string as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

internal object CallFailRestrictedDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_error_service_restricted_use)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        standardDialog.message(StringResources.base_service_unavailable_long)
        standardDialog.positiveButton(CallFailRestrictedButton)
    }
}
