package com.kakao.t.library.core.model

/**
 * callable 모델
 */
interface Callable {
    /**
     * 전화번호
     */
    val phoneNumber: String?
}
