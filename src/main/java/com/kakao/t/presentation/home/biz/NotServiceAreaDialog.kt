/*
 * Fills a standard dialog with a warning icon plus the title and message strings for the
 * not-service-area case; it adds no buttons itself.
 */
package com.kakao.t.presentation.home.biz

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

object NotServiceAreaDialog : Function1<StandardDialogScope, Unit> {

    override fun invoke(scope: StandardDialogScope) {
        scope.icon(ImageSource.IconStyle.WarningIcon)
        scope.title(StringIds.biz_not_service_area_dialog_title)
        scope.message(StringIds.biz_not_service_area_dialog_message)
    }
}
