/*
 * Fills a standard dialog asking to report a device as not found, with info icon, title and
 * message. Both buttons get the same device: report files the report, cancel only logs, and each
 * tracks its brand.
 */
package com.brisavik.newbike.presentation.home

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import com.brisavik.newbike.domain.model.Device

internal class ReportNotFoundDialog(
    private val device: Device,
    private val fragment: HomeFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        with(standardDialog) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(titleResId = BikeStringIds.bike_main_report_not_found_title)
            message(messageResId = BikeStringIds.bike_main_report_not_found_message)
            positiveButton(ReportButtonConfig(device, fragment))
            negativeButton(CancelButtonConfig(device))
        }
    }
}
