package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 현장 호출 픽업 상태
 * NORMAL: 일반 상태
 * TOO_FAR: 거리가 너무 멀리 떨어져 있음
 */
enum class OnSitePickCondition : Serializable {
    /**
     * Gson reads these constants from lowercase JSON strings; unknown strings become null.
     */
    @SerializedName("normal")
    NORMAL,
    @SerializedName("too_far")
    TOO_FAR
}
