package com.brisavik.newbike.presentation.home

import a20.StringResources
import ay.DialogBuilder.DialogButtonBuilder
import com.brisavik.newbike.domain.model.Device

/**
 * Each instance creates its own listener bound to this device and fragment.
 */
internal class ReportButtonConfig(
    private val device: Device,
    private val fragment: HomeFragment
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.bike_report_button)
        positiveButton.onClick(ReportYesClickListener(device, fragment))
    }
}
