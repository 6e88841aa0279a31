/*
 * Describes the screenshot privacy warning: fixed title and message resources, a warning icon and
 * one confirm button with no click handler of its own. Cancelable is not set here.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal object ScreenshotPrivacyDialogBuilder : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.title(StringResourceIds.taxi_waiting_screenshot_privacy_title)
        scope.icon(ImageSource.IconStyle.WarningIcon)
        scope.message(StringResourceIds.taxi_waiting_screenshot)
        scope.positiveButton(ConfirmButtonBuilder)
    }
}
