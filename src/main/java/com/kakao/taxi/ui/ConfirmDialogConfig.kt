/*
 * Fills a standard dialog with its title and description string resources, a warning icon and only
 * a positive confirm button, so confirming through the supplied callback is the one action it
 * offers.
 */
package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal class ConfirmDialogConfig(private val onConfirm: () -> Unit) : Function1<StandardDialogScope, Unit> {
    override fun invoke(standardDialogScope: StandardDialogScope) {
        standardDialogScope.title(StringResourceIds.taxi_blue_wait_option_initialized_setting_title);
        standardDialogScope.message(StringResourceIds.taxi_blue_wait_option_initialized_setting_description);
        standardDialogScope.icon(ImageSource.IconStyle.WarningIcon)
        standardDialogScope.positiveButton(ConfirmButtonConfig(onConfirm))
    }
}
