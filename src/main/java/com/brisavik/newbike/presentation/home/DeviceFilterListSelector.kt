/*
 * Reads the device filter list from a home map state through its deviceFilterListAsync call, which
 * may yield null.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.DeviceFilter

private object DeviceFilterListSelector : (HomeMapState) -> List<DeviceFilter>? {
    override fun invoke(it: HomeMapState): List<DeviceFilter>? = it.deviceFilterListAsync()
}
