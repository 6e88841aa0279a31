/*
 * Logs the report tap with the device's brand code before asking the fragment's home view model to
 * report that device as not found.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Device
import analytics3.EventTracker

internal class ReportYesClickListener(
    private val device: Device,
    private val fragment: HomeFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.homeReportNotFoundYesClick(device.brand.code)
        fragment.homeViewModel.reportDeviceNotFound(device)
    }
}
