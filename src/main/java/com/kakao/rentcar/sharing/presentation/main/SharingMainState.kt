package com.kakao.rentcar.sharing.presentation.main

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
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

    val sharingPointsAsync: b_2<SharingPoints> = d0_2,

    val selectedStationCarInfoAsync: b_2<StationCarInfo> = d0_2,

    val walkingRouteSummaryAsync: b_2<WalkingRouteSummary> = d0_2,

    val getGuideUrlAsync: b_2<String> = d0_2,

    val firstUsingGuideUrlAsync: b_2<String> = d0_2,

    val isVisibleFenteViaGuide: Boolean = false,

    val banner: Banner? = null,

    @W_2
    val isAlreadySendEntryLog: Boolean = false,
) : u_2 {

    /**
     * Only fenteVia comes from the arguments; every other field keeps its default.
     */
    constructor(args: SharingArgs) : this(
        fenteVia = args.fenteVia
    )

    /**
     * Evaluated once at construction, and copy() recomputes it. Only getGuideUrlAsync counts here.
     * It is outside the primary constructor, so equals ignores it.
     */
    val isLoading: Boolean = getGuideUrlAsync is i_2
}
