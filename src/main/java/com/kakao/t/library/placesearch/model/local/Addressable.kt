package com.kakao.t.library.placesearch.model.local

/**
 * 주소를 가지는 장소에 대한 인터페이스
 */
interface Addressable : Locatable {
    val address: String

    /**
     * Also inherits location from Locatable, so every addressed place has coordinates.
     */
    val type: Type

    enum class Type {
        ROAD_NAME, LAND_LOT, REGION
    }
}
