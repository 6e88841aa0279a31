/*
 * Holds the home map screen's Mavericks state: the map's starting location, async loading states
 * for markers, service regions and device filters, and device marker maps before and after
 * filtering. Every field has a default, so only what the args supply differs from empty, null,
 * false or Uninitialized.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.domain.model.ParkingZone
import presentation.home.CurrentLocation
import presentation.home.HomeArgs
import presentation.home.ServiceRegionsResult

data class HomeMapState(
    val mapInitialLocation: Location? = null,
    val currentLocation: CurrentLocation? = null,
    val bikeMarkersAsync: Async<LocationMarkers> = Uninitialized,
    val kickboardMarkersLoadingAsync: Async<Unit> = Uninitialized,
    val originDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val filteredDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val parkingZoneMarkers: List<ParkingZone> = emptyList(),
    val serviceRegionsResultAsync: Async<ServiceRegionsResult> = Uninitialized,
    val kakaoMapLoaded: Boolean = false,
    val deviceFilterListAsync: Async<List<DeviceFilter>> = Uninitialized,
    val selectedDeviceFilter: DeviceFilter? = null
) : MavericksState {
    /**
     * Mavericks builds the initial state from HomeArgs through this constructor, taking only the
     * center location from the arguments.
     */
    constructor(args: HomeArgs) : this(mapInitialLocation = args.centerLocation)

    /**
     * True only if a filter is selected and its containTypes includes EB or BB; a null filter or
     * null containTypes falls through to false via the == true check, so {EB} gives true and an
     * empty set gives false.
     */
    fun isFilterContainsBike() = selectedDeviceFilter?.containTypes
        ?.intersect(setOf(Device.Type.EB, Device.Type.BB))
        ?.isNotEmpty() == true

}
