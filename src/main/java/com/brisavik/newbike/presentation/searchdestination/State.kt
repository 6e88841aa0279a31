package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ParkingZoneState
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.ServiceRegion
import e8.b1_2
import e8.b_2
import e8.s_2

/**
 * Every b_2 field defaults to the same b1_2 value, the nullable fields to null and isMovedByUser
 * to false, so State() needs no arguments. As a data class, copy(...) replaces only the named
 * fields and keeps the rest.
 */
data class State(
    val locationInformation: b_2<LocationInformation> = b1_2,
    val noParkingRegions: b_2<KickboardDestinationRegion> = b1_2,
    val regions: b_2<List<ServiceRegion>> = b1_2,
    val selectableBrands: b_2<List<Brand>> = b1_2,
    val selectBrand: Brand? = null,
    val pointInformation: b_2<PointInformation> = b1_2,
    val searchedLocation: Location? = null,
    val isMovedByUser: Boolean = false,
    val currentLocation: Location? = null,
    val currentLocationPointInformation: b_2<PointInformation> = b1_2,
    val addChargeRegions: b_2<List<ServiceRegion>> = b1_2,
    val parkingZoneList: b_2<List<ParkingZone>> = b1_2,
    val parkingZoneState: b_2<ParkingZoneState> = b1_2,
    val parkingZoneInformation: b_2<ParkingZone> = b1_2,
) : s_2
