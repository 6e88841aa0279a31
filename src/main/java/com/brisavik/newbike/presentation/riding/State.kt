/*
 * Holds, as one immutable Mavericks state, the status of each asynchronous request for a trip and
 * its surroundings: fares, penalties, service regions, parking zones, point information,
 * notification and guide flags, and the pause, restart, complete and close actions. Each request
 * is an Async that moves from Uninitialized through Loading to Success or Fail. A few plain fields
 * sit beside them: trip, regionList and penaltyInfo hold values that can be read without
 * unwrapping an Async, and isFirstLocation, currentLocation and isOutOfServiceRegion hold location
 * data.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.riding.ParkingFeeResult
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ParkingZoneState
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.ServiceRegion
import com.brisavik.newbike.domain.model.Trip

/**
 * Every property has a default, so State() builds a valid initial state with no request started
 * and no trip, location or regions yet. Being a data class gives copy, so each update replaces
 * single fields in a new instance. It also gives structural equality, so two states with equal
 * fields compare equal.
 */
data class State(
    val tripAsync: Async<Trip> = Uninitialized,
    val trip: Trip? = null,
    val bikePenalty: Async<String> = Uninitialized,
    val fareMessageAsync: Async<List<FareMessage>> = Uninitialized,

    val isFirstLocation: Boolean = true,
    val currentLocation: Location? = null,

    val completeAsync: Async<Any?> = Uninitialized,

    val restartTripAsync: Async<Unit> = Uninitialized,

    val penaltyCancelAsync: Async<Unit> = Uninitialized,

    val regionListAsync: Async<List<ServiceRegion>> = Uninitialized,
    val regionList: List<ServiceRegion> = emptyList(),

    val noParkingRegionAsync: Async<KickboardDestinationRegion> = Uninitialized,

    val pauseStartTripAsync: Async<Unit> = Uninitialized,
    val isOutOfServiceRegion: Boolean = false,

    val pointInformation: Async<PointInformation> = Uninitialized,
    val guideUrl: Async<String> = Uninitialized,

    val isNotificationEnabled: Async<Boolean> = Uninitialized,

    val addChargeRegions: Async<List<ServiceRegion>> = Uninitialized,

    val penaltyInfoAsync: Async<ParkingFeeResult> = Uninitialized,
    val penaltyInfo: ParkingFeeResult? = null,

    val isShowingRidingMapGuide: Async<Boolean> = Uninitialized,

    val kickboardPenaltyAmount: Async<Int> = Uninitialized,

    val parkingZoneList: Async<List<ParkingZone>> = Uninitialized,

    val parkingZoneState: Async<ParkingZoneState> = Uninitialized,

    val parkingZoneInformation: Async<ParkingZone> = Uninitialized,

    val isShowingInactivePassTripMessage: Async<Boolean> = Uninitialized,

    val isShowingOnceHubLockCompleteGuide: Async<Boolean> = Uninitialized,

    val closeAsync: Async<Unit> = Uninitialized,

    val bikePauseAsync: Async<Unit> = Uninitialized,

    val showSmartLockBrokenMenuAsync: Async<Boolean> = Uninitialized,

    val completePreCheckAsync: Async<CompletePreCheck> = Uninitialized,
) : MavericksState
