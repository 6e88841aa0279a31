package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

/**
 * 활성화 가능 예약 상품 종류
 */
enum class ProductType {
    /**
     * Gson matches these strings exactly; any other value becomes null.
     */
    @SerializedName("reservation") RESERVATION, //예약만 지원
    @SerializedName("only_onsite") ONLYONSITE, //당일 현장방문 만 지원
    @SerializedName("hybrid") HYBRID //당일, 예약 모두 지원
}
