/*
 * Logs an analytics event with the device's brand code when the not-found report dialog's cancel
 * button is tapped.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Device
import analytics3.EventTracker

internal class CancelClickListener(
    private val device: Device
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.homeReportNotFoundNoClick(device.brand.code)
    }
}
