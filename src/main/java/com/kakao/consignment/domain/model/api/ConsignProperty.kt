package com.kakao.consignment.domain.model.api

/**
 * Nullable fields may be absent; only showEstimatedDispatchTime must always be given.
 */
public data class ConsignProperty(
    val hideUserNumber: Boolean?,
    val retryCallPopupWaitTime: Int?,
    val retryCallPushWaitTime: Int?,
    val retryVipCallWaitTime: Int?,
    val showEstimatedDispatchTime: Boolean, // 예상 배차 시간 표시 여부
    val dispatchingViewToggleDispatchProbability: Float?, // 배차 중 화면 전환 기준이 되는 배차 확률
    val showCallPremiumMarketingCovid19: Boolean?, // 콜프리미엄 코로나 관련 마케팅 유형 표기 여부
)
