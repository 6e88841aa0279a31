/*
 * Builds the filter dialog's confirm button for one set of selected device types. The button is
 * enabled only when at least one type is selected, so an empty set disables it.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class FilterPositiveButton(private val deviceTypes: Set<Device.Type>, private val fragment: HomeFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_confirm)
        builder.enabled(deviceTypes.isNotEmpty())
        builder.onClick(ConfirmFilterClick(fragment))
    }
}
