/*
 * Stateless description of a warning dialog that reports restricted service use. Because it is an
 * object, one instance fills every such dialog.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import app.resources8.StringIds

internal object ServiceRestrictedDialog : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.title(StringResourceIds.taxi_error_service_restricted_use)
        scope.icon(ImageSource.IconStyle.WarningIcon)
        scope.message(StringIds.base_service_unavailable_long)
        // The positive button only receives a label here, with no click action registered.
        scope.positiveButton(PositiveButtonConfig)
    }

    private object PositiveButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
        }
    }
}
