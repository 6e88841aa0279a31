package com.kakao.parking.domain.model

import com.kakao.t.library.locationsearch.model.Pointable

/**
 * 목적지 추천 데이터 클래스
 *
 * @property type 목적지 유형
 * @property label 목적지 라벨
 * @property symbol 목적지 아이콘 심볼
 * @property pointable 목적지 장소 정보
 */
data class DestinationRecommend(
    val type: String,
    val label: String,
    val symbol: String?,
    val pointable: Pointable?
)
