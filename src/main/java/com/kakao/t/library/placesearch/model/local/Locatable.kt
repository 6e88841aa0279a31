package com.kakao.t.library.placesearch.model.local

import app.nowhere.model.GeoPoint

/**
 * 위치 정보를 가지는 장소에 대한 인터페이스
 */
interface Locatable {

    /**
     * 위경도 정보
     */
    val location: GeoPoint
}
