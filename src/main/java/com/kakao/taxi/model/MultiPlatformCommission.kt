package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * 운송사 수수료 정보.
 */
data class MultiPlatformCommission(
        /** 요금 변화 구간 */
        @SerializedName("interval") val interval: Int,
        /** 운송사별 수수료 정보 목록 */
        @SerializedName("commissions") val commissions: List<MultiPlatformCommissionItem>
)
