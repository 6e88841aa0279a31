/*
 * Runs for each emitted set of selected device types. It replaces the dialog's positive button
 * with one built for that set, then reapplies the dialog so the change shows.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope

internal class DeviceTypeCollector(private val dialog: StandardDialogScope, private val fragment: HomeFragment) : suspend (Set<Device.Type>) -> Unit {
    override suspend fun invoke(deviceTypes: Set<Device.Type>) {
        dialog.positiveButton(FilterPositiveButton(deviceTypes, fragment))
        dialog.applyToDialog()
    }
}
