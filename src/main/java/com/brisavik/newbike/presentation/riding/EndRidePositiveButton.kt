package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder

internal object EndRidePositiveButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Destructive variant of the end-ride label; EndRideNegativeButton uses the same text.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.destructive(true)
        it.text(StringResources.bike_end_ride)
    }
}
