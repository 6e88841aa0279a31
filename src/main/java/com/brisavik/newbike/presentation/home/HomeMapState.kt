package com.brisavik.newbike.presentation.home

import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.domain.model.ParkingZone
import home.CurrentLocation
import presentation.home.HomeArgs
import presentation.home.ServiceRegionsResult

data class HomeMapState(
    val mapInitialLocation: Location? = null,
    val currentLocation: CurrentLocation? = null,
    val bikeMarkersAsync: b_2<LocationMarkers> = d0_2,
    val kickboardMarkersLoadingAsync: b_2<Unit> = d0_2,
    val originDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val filteredDeviceMarkers: Map<String, LocationMarkers> = emptyMap(),
    val parkingZoneMarkers: List<ParkingZone> = emptyList(),
    val serviceRegionsResultAsync: b_2<ServiceRegionsResult> = d0_2,
    val kakaoMapLoaded: Boolean = false,
    val deviceFilterListAsync: b_2<List<DeviceFilter>> = d0_2,
    val selectedDeviceFilter: DeviceFilter? = null
) : u_2 {
    /**
     * Takes only the center location from the args; every other field keeps its default.
     */
    constructor(args: HomeArgs) : this(mapInitialLocation = args.centerLocation)

    /**
     * True only when a filter is selected and its containTypes includes EB or BB; a null filter or
     * null containTypes gives false through the == true check.
     */
    fun isFilterContainsBike() = selectedDeviceFilter?.containTypes
        ?.intersect(setOf(Device.Type.EB, Device.Type.BB))
        ?.isNotEmpty() == true

}
