package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

/**
 * Builds a public-transit route link from the state's origin and destination coordinates and
 * titles.
 */
internal val RouteUrlBuilder: (BelveRoResultState) -> String = {
    it.fromTo.run {
        "kakaomap://route?sp=${this.origin.latLngStr}&ep=${this.destination.latLngStr}&sn=${this.origin.title}&en=${this.destination.title}&by=publictransit&referrer=kakaoT"
    }
}
