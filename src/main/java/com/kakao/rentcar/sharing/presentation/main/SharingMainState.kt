/*
 * Holds the immutable Mavericks state of the sharing main screen: the selected station, sharing
 * points, station car info, walking route summary, guide URLs and banner. Each Async field starts
 * as Uninitialized, and other fields start empty or false. Only isAlreadySendEntryLog carries
 * PersistState, so it is the one field that the library saves and restores when state is
 * recreated.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.sharing.domain.entity.Banner
import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.SharingPoints
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary
import sharing.main.SharingArgs

data class SharingMainState(
    val fenteVia: Station? = null,

    val selectedStation: SharingPoint.Station? = null,

    val sharingPointsAsync: Async<SharingPoints> = Uninitialized,

    val selectedStationCarInfoAsync: Async<StationCarInfo> = Uninitialized,

    val walkingRouteSummaryAsync: Async<WalkingRouteSummary?> = Uninitialized,

    val getGuideUrlAsync: Async<String> = Uninitialized,

    val firstUsingGuideUrlAsync: Async<String?> = Uninitialized,

    val isVisibleFenteViaGuide: Boolean = false,

    val banner: Banner? = null,

    @PersistState
    val isAlreadySendEntryLog: Boolean = false,
) : MavericksState {

    /**
     * Only fenteVia comes from the arguments; every other field keeps its default.
     */
    constructor(args: SharingArgs) : this(
        fenteVia = args.fenteVia
    )

    /**
     * This is derived only from getGuideUrlAsync, so a Loading value in sharingPointsAsync or the
     * other Async fields leaves it false. As a body property it is recomputed for every copied
     * instance but takes no part in equals, hashCode or copy.
     */
    val isLoading: Boolean = getGuideUrlAsync is Loading
}
