/*
 * Builds the emergency dialog for a device as a titled list of breakdown items, with item
 * callbacks going to a DeviceBreakdownListener built from this dialog's fields.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import ui.breakdown.BreakdownAdapter
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope

internal class EmergencyDeviceDialog(
    private val device: Device,
    private val showSmartLockBroken: Boolean,
    private val type: Device.Type,
    private val fragment: RidingFragment,
    private val isRegionAvailable: Boolean,
    private val brand: Brand,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        // The listener is handed the same dialog scope that is being configured, and
        // isRegionAvailable reaches it under the name basicBike.
        val adapter =
            BreakdownAdapter(
                device = device,
                showSmartLockBroken = showSmartLockBroken,
                callback =
                    DeviceBreakdownListener(
                        deviceType = type,
                        device = device,
                        fragment = fragment,
                        basicBike = isRegionAvailable,
                        dialogScope = dialog,
                        brand = brand,
                    ),
            )

        dialog.title(BikeStringIds.bike_emergency)
        // The adapter is wrapped in DeviceListBuilder before the dialog receives it as its list
        // content.
        dialog.list(DeviceListBuilder(adapter))
    }
}
