package com.brisavik.newbike.presentation.riding

import M5.b_2
import M5.d0_2
import M5.u_2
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
 * Every property has a default, so State() with no arguments is a valid starting value, and
 * changes are made with copy() on named fields. trip, regionList and penaltyInfo are stored
 * separately from tripAsync, regionListAsync and penaltyInfoAsync, and nothing here derives one
 * from the other, so code that sets one must set its pair too. isFirstLocation starts true while
 * currentLocation starts null.
 */
data class State(
    val tripAsync: b_2<Trip> = d0_2,
    val trip: Trip? = null,
    val bikePenalty: b_2<String> = d0_2,
    val fareMessageAsync: b_2<List<FareMessage>> = d0_2,

    val isFirstLocation: Boolean = true,
    val currentLocation: Location? = null,

    val completeAsync: b_2<Any?> = d0_2,

    val restartTripAsync: b_2<Unit> = d0_2,

    val penaltyCancelAsync: b_2<Unit> = d0_2,

    val regionListAsync: b_2<List<ServiceRegion>> = d0_2,
    val regionList: List<ServiceRegion> = emptyList(),

    val noParkingRegionAsync: b_2<KickboardDestinationRegion> = d0_2,

    val pauseStartTripAsync: b_2<Unit> = d0_2,
    val isOutOfServiceRegion: Boolean = false,

    val pointInformation: b_2<PointInformation> = d0_2,
    val guideUrl: b_2<String> = d0_2,

    val isNotificationEnabled: b_2<Boolean> = d0_2,

    val addChargeRegions: b_2<List<ServiceRegion>> = d0_2,

    val penaltyInfoAsync: b_2<ParkingFeeResult> = d0_2,
    val penaltyInfo: ParkingFeeResult? = null,

    val isShowingRidingMapGuide: b_2<Boolean> = d0_2,

    val kickboardPenaltyAmount: b_2<Int> = d0_2,

    val parkingZoneList: b_2<List<ParkingZone>> = d0_2,

    val parkingZoneState: b_2<ParkingZoneState> = d0_2,

    val parkingZoneInformation: b_2<ParkingZone> = d0_2,

    val isShowingInactivePassTripMessage: b_2<Boolean> = d0_2,

    val isShowingOnceHubLockCompleteGuide: b_2<Boolean> = d0_2,

    val closeAsync: b_2<Unit> = d0_2,

    val bikePauseAsync: b_2<Unit> = d0_2,

    val showSmartLockBrokenMenuAsync: b_2<Boolean> = d0_2,

    val completePreCheckAsync: b_2<CompletePreCheck> = d0_2,
) : u_2
