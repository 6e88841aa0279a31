package com.kakao.parking.domain.model

/**
 * 목적지 추천 로그 데이터 클래스
 *
 * @property dest_type 목적지 유형
 * @property dest_label 목적지 라벨
 */
data class DestinationRecommendLog(
    val dest_type: String,
    val dest_label: String
)
