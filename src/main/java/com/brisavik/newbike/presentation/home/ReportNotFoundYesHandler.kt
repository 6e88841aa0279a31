/*
 * Yes callback for the not-found dialog: logs the click by brand code, then has the home view
 * model report the device as not found.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device

internal class ReportNotFoundYesHandler(private val fragment: HomeFragment) : (Device) -> Unit {

    override fun invoke(device: Device) {
        EventTracker.homeReportNotFoundYesClick(device.brand.code)
        fragment.homeViewModel.reportDeviceNotFound(device)
    }
}
