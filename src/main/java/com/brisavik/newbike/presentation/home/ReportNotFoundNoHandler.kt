/*
 * Stateless Device callback that only logs the "not found: no" click, tagged with the device's
 * brand code.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device

internal object ReportNotFoundNoHandler : (Device) -> Unit {

    override fun invoke(device: Device) {
        EventTracker.homeReportNotFoundNoClick(device.brand.code)
    }
}
