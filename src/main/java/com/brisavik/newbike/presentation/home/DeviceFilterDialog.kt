package com.brisavik.newbike.presentation.home

import dialog.DialogBuilder
import strings.StringResources
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Builds the cancelable device-type filter dialog.
 */
internal class DeviceFilterDialog(private val ref: Ref.ObjectRef<Job?>, private val fragment: HomeFragment) : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.title(StringResources.bike_home_filter_select_device_type)
        standardDialog.cancelable(true)
        standardDialog.list(DeviceTypeFilterList(fragment))

        // The observation Job is written into ref, so whoever holds ref can reach it after this
        // call.
        ref.element = with(fragment) {
            viewModel.onEach(DeviceTypeFilterContentProperty, callback = DeviceTypeCollector(standardDialog, fragment))
        }
    }
}
