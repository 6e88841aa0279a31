package com.kakao.taxi.ui

import dialog.DialogBuilder
import dialog.DialogIcons
import resources.StringResources

object ServiceRestrictedDialog : (DialogBuilder) -> Unit {
    /**
     * Warning dialog with fixed restricted-use text and one positive confirm button.
     */
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.title(StringResources.taxi_error_service_restricted_use)
        standardDialog.icon(DialogIcons.DialogIconSet.WarningIcon)
        standardDialog.message(StringResources.base_service_unavailable_long)
        standardDialog.positiveButton(ServiceRestrictedConfirmButton)
    }
}
