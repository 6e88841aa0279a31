package com.kakao.t.library.placesearch.model.local

/**
 * 전화번호 정보를 가지는 장소에 대한 인터페이스
 */
interface Callable {
    /**
     * May be null, so callers must handle a place without a number.
     */
    val phoneNumber: String?
}
