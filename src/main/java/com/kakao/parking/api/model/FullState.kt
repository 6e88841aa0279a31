package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

/**
 * 주차장의 만차 상태
 */
enum class FullState {
    /**
     * 만차가 아님
     */
    @SerializedName("not_full")
    NOT_FULL,

    /**
     * 만차 임박
     */
    @SerializedName("before_full")
    BEFORE_FULL,

    /**
     * 만차 상태
     */
    @SerializedName("full_now")
    FULL_NOW,

    /**
     * 오늘 만차 구간이 아님
     */
    @SerializedName("not_today")
    NOT_TODAY
}
