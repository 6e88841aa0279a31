/*
 * Reads the currently selected device filter, or null, from a home map state.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.DeviceFilter

private object SelectedDeviceFilterSelector : (HomeMapState) -> DeviceFilter? {
    override fun invoke(it: HomeMapState): DeviceFilter? = it.selectedDeviceFilter
}
