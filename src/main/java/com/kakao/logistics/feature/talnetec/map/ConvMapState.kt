/*
 * Holds the Mavericks state of the store map screen: async loads of start location, store list and
 * delivery availability, plus map readiness, layout sizes, camera, selection and current location.
 */
package com.kakao.logistics.feature.talnetec.map

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.conv.ConvAvailable
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.t.library.core.model.Location

data class ConvMapState(
    val initialMapLocation: Async<Location> = Uninitialized,
    /** 카카오 지도가 준비되었는지의 여부 */
    val isKakaoMapReady: Boolean = false,
    val mapTopPadding: Int = 0,
    val bottomSheetHeight: Int = 0,

    val convStoreList: Async<List<ConvStore>?> = Uninitialized,
    val cameraLocation: Location? = null,
    val selectedConvStore: ConvStore? = null,
    val currentLocation: Location? = null,
    /** 편의점 배송 서비스를 이용 가능한 센터 정보 */
    val isConvDeliveryAvailable: Async<ConvAvailable?> = Uninitialized,
) : MavericksState {
    /**
     * Set at construction from convStoreList, so each copied state recomputes it; true only while
     * the list is Loading.
     */
    val isLoading: Boolean = convStoreList is Loading
}
