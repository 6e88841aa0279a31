package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ParkingZoneState
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.ServiceRegion
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Every Async field defaults to the same Uninitialized value, the nullable fields to null and isMovedByUser
 * to false, so State() needs no arguments. As a data class, copy(...) replaces only the named
 * fields and keeps the rest.
 */
data class State(
    val locationInformation: Async<LocationInformation> = Uninitialized,
    val noParkingRegions: Async<KickboardDestinationRegion> = Uninitialized,
    val regions: Async<List<ServiceRegion>> = Uninitialized,
    val selectableBrands: Async<List<Brand>> = Uninitialized,
    val selectBrand: Brand? = null,
    val pointInformation: Async<PointInformation> = Uninitialized,
    val searchedLocation: Location? = null,
    val isMovedByUser: Boolean = false,
    val currentLocation: Location? = null,
    val currentLocationPointInformation: Async<PointInformation> = Uninitialized,
    val addChargeRegions: Async<List<ServiceRegion>> = Uninitialized,
    val parkingZoneList: Async<List<ParkingZone>> = Uninitialized,
    val parkingZoneState: Async<ParkingZoneState> = Uninitialized,
    val parkingZoneInformation: Async<ParkingZone> = Uninitialized,
) : MavericksState
