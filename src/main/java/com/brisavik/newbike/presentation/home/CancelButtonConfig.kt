package com.brisavik.newbike.presentation.home

import a20.StringResources
import ay.DialogBuilder.DialogButtonBuilder
import com.brisavik.newbike.domain.model.Device

/**
 * Needs only the device, because cancelling reports nothing and only logs its brand.
 */
internal class CancelButtonConfig(
    private val device: Device
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.text(StringResources.base_cancel)
        negativeButton.onClick(CancelClickListener(device))
    }
}
