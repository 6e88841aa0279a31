package com.kakao.parking.domain.model

/**
 * 목적지 엔티티 데이터 클래스
 *
 * @property type 목적지 유형
 * @property label 목적지 라벨
 * @property symbol 목적지 아이콘 심볼
 * @property scheme 목적지 scheme
 */
data class DestinationEntity(
    val type: String,
    val label: String,
    val symbol: String?,
    val scheme: String
)
