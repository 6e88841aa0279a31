/*
 * Sets a dialog's negative button to the shared cancel label and a listener that logs the cancel
 * with this device's brand.
 */
package com.brisavik.newbike.presentation.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Device

internal class CancelButtonConfig(
    private val device: Device
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(StringIds.base_cancel)
        negativeButton.onClick(CancelClickListener(device))
    }
}
