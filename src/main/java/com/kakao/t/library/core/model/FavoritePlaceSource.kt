package com.kakao.t.library.core.model

/**
 * 모델을 [NewFavoritePlace] 로 변환할 수 있는 인터페이스
 */
interface FavoritePlaceSource {

    /**
     * [NewFavoritePlace] 로 변환
     */
    fun toNewFavoritePlace(): NewFavoritePlace
}
