/*
 * Builds the emergency dialog's content: a title and an option list whose adapter reports each
 * choice to EmergencyDialogCallbacks.
 */
package com.brisavik.newbike.presentation.riding

import adapters.EmergencyOptionsAdapter
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class EmergencyStandardDialog(
    private val brand: Brand,
    private val deviceType: Device.Type,
    private val fragment: RidingFragment,
    private val hasPenalty: Boolean,
) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialogBuilder: StandardDialogScope): Unit {
        // The dialog scope itself is handed to the callbacks so that every choice can dismiss this
        // same dialog; the brand goes to both the adapter and the callbacks.
        val emergencyOptionsAdapter = EmergencyOptionsAdapter(
            this.brand,
            EmergencyDialogCallbacks(
                this.deviceType,
                this.fragment,
                this.hasPenalty,
                dialogBuilder,
                this.brand
            )
        )
        dialogBuilder.title(BikeStringIds.bike_emergency)
        dialogBuilder.list(ListAdapterSetup(emergencyOptionsAdapter))
    }
}
