/*
 * Builds a route deep link from state.fromTo. sp and ep take the coordinate strings unchanged, sn
 * and en take the titles escaped with Uri.encode, and by is fixed to publictransit.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.net.Uri
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

internal val RouteUrlBuilder: (BelveRoResultState) -> String = {
    it.fromTo.run {
        "kakaomap://route?sp=${this.origin.latLngStr}&ep=${this.destination.latLngStr}&sn=${Uri.encode(this.origin.title)}&en=${Uri.encode(this.destination.title)}&by=publictransit&referrer=kakaoT"
    }
}
