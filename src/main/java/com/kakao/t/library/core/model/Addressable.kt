package com.kakao.t.library.core.model

/**
 * 주소 정보를 가진 모델
 */
interface Addressable : Locatable {
    /**
     * 주소
     */
    val address: String

    /**
     * 주소 타입
     */
    val type: Type

    /**
     * 주소 타입
     */
    enum class Type {
        /**
         * 도로명 주소
         */
        ROAD_NAME,

        /**
         * 지번 주소
         */
        LAND_LOT,

        /**
         * 지역명 주소
         */
        REGION
    }
}
