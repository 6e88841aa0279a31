package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.dialog.ImageSource
import com.kakao.taxi.R.string as StringResources
/**
 * Fixed dialog configuration; the positive button's behavior is defined entirely by
 * ServiceRestrictedConfirmButton (it only sets the confirm label).
 */
internal object ServiceRestrictedDialog : (DialogBuilder) -> Unit {
    override fun invoke(dialogBuilder: DialogBuilder): Unit = with(dialogBuilder) {
        title(StringResources.taxi_error_service_restricted_use)
        message(StringResources.base_service_unavailable_long)
        icon(ImageSource.IconStyle.InfoIcon)
        positiveButton(ServiceRestrictedConfirmButton)
    }
}
