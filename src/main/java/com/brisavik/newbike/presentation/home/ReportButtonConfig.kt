/*
 * Gives a positive button the report label and a listener that logs the device's brand and reports
 * that device as not found through the fragment.
 */
package com.brisavik.newbike.presentation.home

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Device

internal class ReportButtonConfig(
    private val device: Device,
    private val fragment: HomeFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(BikeStringIds.bike_report_button)
        positiveButton.onClick(ReportYesClickListener(device, fragment))
    }
}
