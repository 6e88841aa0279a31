/*
 * Handles the filter dialog's confirm click in order: it logs the analytics event, clears focus on
 * the map controller, then asks the view model to apply the device filter.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import analytics3.EventTracker

internal class ConfirmFilterClick(private val fragment: HomeFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.homeFilterDialogConfirmButtonClick()
        fragment.mapController.clearFocus()
        fragment.viewModel.setDeviceFilter()
    }
}
