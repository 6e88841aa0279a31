/*
 * Configures the settings alert's positive button with the general set label.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class PositiveSettingsButton(
    private val fragment: AuthQRFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_general_set)
        // The click is handled by AuthQRAppSettingsOpener, which receives the same fragment.
        val onPositive = AuthQRAppSettingsOpener(fragment)
        builder.onClick(onPositive)
    }
}
