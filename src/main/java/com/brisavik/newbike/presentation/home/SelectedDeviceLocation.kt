/*
 * Selector that returns the location of the selected device in a HomeState, or null.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location

internal object SelectedDeviceLocation : Function1<HomeState, Location?> {

    override fun invoke(state: HomeState): Location? {
        // A null result from selectedDeviceInfoAsync() makes the whole result null.
        return state.selectedDeviceInfoAsync()?.location
    }
}
