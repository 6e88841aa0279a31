package com.brisavik.newbike.presentation.home

import a20.StringResources
import ay.DialogBuilder
import ay.DialogIcons
import com.brisavik.newbike.domain.model.Device

/**
 * Report-not-found dialog for one device. Both buttons receive that device so their analytics
 * carry its brand code.
 */
internal class ReportNotFoundDialog(
    private val device: Device,
    private val fragment: HomeFragment
) : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        with(standardDialog) {
            icon(DialogIcons.DialogIconSet.ReportNotFoundIcon)
            title(textRes = StringResources.bike_main_report_not_found_title)
            message(textRes = StringResources.bike_main_report_not_found_message)
            // Confirming reports the device; cancelling only logs the refusal.
            positiveButton(ReportButtonConfig(device, fragment))
            negativeButton(CancelButtonConfig(device))
        }
    }
}
