package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.dialog.ImageSource
import resources.StringResources

object ServiceRestrictedDialog : (DialogBuilder) -> Unit {
    /**
     * Warning dialog with fixed restricted-use text and one positive confirm button.
     */
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.title(StringResources.taxi_error_service_restricted_use)
        standardDialog.icon(ImageSource.IconStyle.WarningIcon)
        standardDialog.message(StringResources.base_service_unavailable_long)
        standardDialog.positiveButton(ServiceRestrictedConfirmButton)
    }
}
