package com.brisavik.newbike.domain.model

/**
 * 예약 가이드 정보
 *
 * @property showTripStartTooltipGuide 이용시작 툴팁 가이드 노출 여부
 * @property showTripStartGuideDialog 주행 시작 가이드 다이얼로그 노출 여부
 */
data class ReservationGuide(
    val showTripStartTooltipGuide: Boolean,
    val showTripStartGuideDialog: Boolean,
)
