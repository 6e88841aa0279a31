package com.kakao.t.library.placesearch.model.local

/**
 * 장소 이름 등 텍스트 정보를 갖는 인터페이스
 */
interface Titled {

    /**
     * 장소명, 주소명 등
     */
    val title: String
    /**
     * Nullable because an address result has no second line, while a place shows its address.
     */
    val subtitle: String?
}
