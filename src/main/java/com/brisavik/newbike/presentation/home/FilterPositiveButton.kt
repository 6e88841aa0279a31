package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device
import dialog.DialogBuilder
import strings.StringResources

internal class FilterPositiveButton(private val deviceTypes: Set<Device.Type>, private val fragment: HomeFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.bike_confirm)
        // Confirm is disabled while the set is empty, so an empty filter cannot be confirmed.
        builder.enabled(deviceTypes.isNotEmpty())
        builder.onClick(ConfirmFilterClick(fragment))
    }
}
