package com.kakao.t.library.core.model

/**
 * 위치 정보를 가진 모델
 */
interface Locatable {
    /**
     * 모델의 위치 정보
     */
    val location: Location
}
