/*
 * Builds the device-type filter dialog, a cancelable titled list backed by the fragment's type
 * filter adapter. It also subscribes to the filter content in State so the confirm button is
 * rebuilt whenever the selection changes.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class DeviceFilterDialog(private val ref: Ref.ObjectRef<Job?>, private val fragment: HomeFragment) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(BikeStringIds.bike_home_filter_select_device_type)
        standardDialog.cancelable(true)
        standardDialog.list(DeviceTypeFilterList(fragment))

        // The Job of this collection is written into the shared ref, which is the only outside
        // handle for stopping it.
        ref.element = with(fragment) {
            viewModel.onEach(DeviceTypeFilterContentProperty, action = DeviceTypeCollector(standardDialog, fragment))
        }
    }
}
