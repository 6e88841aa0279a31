/*
 * Configures the settings alert's negative button with the cancel label.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class NegativeSettingsButton(
    private val fragment: AuthQRFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_cancel)
        // Clicking it reopens the direct-input dialog through CancelSettingsDismiss, so declining
        // settings returns the user to manual input.
        val onNegative = CancelSettingsDismiss(fragment)
        builder.onClick(onNegative)
    }
}
