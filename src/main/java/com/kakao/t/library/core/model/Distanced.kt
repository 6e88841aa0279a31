package com.kakao.t.library.core.model

/**
 * 거리 정보를 가진 모델
 */
interface Distanced {
    /**
     * 거리
     */
    val distance: Int?
}
