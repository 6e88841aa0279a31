package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Device
import lc0.Analytics

internal class CancelClickListener(
    private val device: Device
) : (DialogInterface) -> Unit {
    /**
     * Analytics is the only effect, and closing the dialog is left to the dialog.
     */
    override fun invoke(it: DialogInterface) {
        Analytics.homeReportNotFoundNoClick(device.brand.code)
    }
}
