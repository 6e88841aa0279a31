/*
 * Fills a standard dialog with a warning icon plus title and message text telling the user they
 * are outside the service area.
 */
package com.kakao.t.presentation.home.biz

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources8.StringIds

/**
 * 서비스 지역이 아닌 경우 노출하는 얼럿
 */
internal object NotServiceAreaDialogBuilder : (StandardDialogScope) -> Unit {

    /**
     * Only sets icon, title and message, adding no buttons to the dialog scope.
     */
    override fun invoke(dialog: StandardDialogScope) {
        with(dialog) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringIds.biz_not_service_area_dialog_title)
            message(StringIds.biz_not_service_area_dialog_message)
        }
    }
}
