/*
 * Function object that reads filteredDeviceMarkers from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object FilteredDeviceMarkersGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.filteredDeviceMarkers
}
