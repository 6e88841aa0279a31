/*
 * Holds the immutable screen state for choosing a return zone: async results for location,
 * no-parking regions, service and extra-charge regions, brands, point information and parking
 * zones, plus the chosen brand, searched and current locations and view flags. Each Async field
 * starts as Uninitialized, so nothing counts as loaded until a new copy of the state sets it.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ParkingZoneState
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.ServiceRegion

/**
 * Every property has a default, so ReturnZoneState() alone builds a valid empty starting state.
 */
data class ReturnZoneState(
    val locationInformationAsync: Async<LocationInformation> = Uninitialized,
    val noParkingRegionsAsync: Async<KickboardDestinationRegion> = Uninitialized,
    val regionsAsync: Async<List<ServiceRegion>> = Uninitialized,
    val selectableBrandsAsync: Async<List<Brand>> = Uninitialized,
    val selectBrand: Brand? = null,
    //목적지 찾기
    val pointInformationAsync: Async<PointInformation> = Uninitialized,
    val searchedLocation: Location? = null,
    val isMovedByUser: Boolean = false,
    //포인트 처리
    val currentLocation: Location? = null,
    val currentLocationPointInformationAsync: Async<PointInformation> = Uninitialized,
    val addChargeRegionsAsync: Async<List<ServiceRegion>> = Uninitialized,
    val parkingZoneListAsync: Async<List<ParkingZone>> = Uninitialized,
    val parkingZoneStateAsync: Async<ParkingZoneState> = Uninitialized,
    val parkingZoneInformationAsync: Async<ParkingZone> = Uninitialized,
    // view state variables
    val guideType: GuideType = GuideType.NONE,
    val scanButtonEnable: Boolean = false,
) : MavericksState {
    enum class GuideType {
        NONE, NORMAL, PARKING_ZONE;

        /**
         * Only NONE hides the guide, so NORMAL and PARKING_ZONE both return true and the default
         * guideType returns false.
         */
        fun isVisible() = this != NONE
    }
}
