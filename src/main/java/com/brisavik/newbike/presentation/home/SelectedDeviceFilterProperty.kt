/*
 * Reads the selected device filter from a HomeMapState, or null when none is set.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.DeviceFilter

object SelectedDeviceFilterProperty {
    operator fun invoke(state: HomeMapState): DeviceFilter? {
        return state.selectedDeviceFilter
    }
}
