/*
 * Clears the unfocused POI layer, then asks the view model for POI-detail location data using the
 * label's id, the type "place" and its position.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.label.Label

internal class PoiDetailLoader(private val fragment: NowHereMapFragment, private val label: Label) :
    (KakaoMap) -> Unit {
    override fun invoke(kakaoMap: KakaoMap) {
        // getUnfocusedPoiLayer is an extension on KakaoMap called in the fragment's scope; a null
        // layer skips removeAll.
        with(fragment) { kakaoMap.getUnfocusedPoiLayer() }?.removeAll()
        fragment.viewModel.getLocationForPoiDetail(label.labelId, "place", Location(label.position.latitude, label.position.longitude))
    }
}
