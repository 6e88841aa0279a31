package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder

internal object EndRideNegativeButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Same label as EndRidePositiveButton but not destructive; sets no click handler.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.destructive(false)
        it.text(StringResources.bike_end_ride)
    }
}
