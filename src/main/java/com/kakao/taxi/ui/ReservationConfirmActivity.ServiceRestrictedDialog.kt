/*
 * Stateless dialog builder that shows a warning icon, the restricted-use title and the long
 * service-unavailable message.
 */
package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.resources3.StringResourceIds

/**
 *  서비스 이용 제한 안내 다이얼로그를 구성한다.
 */
internal object ServiceRestrictedDialog: (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        with(dialog) {
            title(StringResourceIds.taxi_error_service_restricted_use)
            icon(ImageSource.IconStyle.WarningIcon)
            message(StringIds.base_service_unavailable_long)
            positiveButton {
                // The confirm button only gets its label here, and no click action is set.
                text(StringIds.base_confirm)
            }
        }
    }
}
