package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * dynamic 할인 처리를 위한 데이터.
 *
 * 공통 항목과 타입별 항목이 다름.
 * 공통 항목은 다음과 같음.
 * - basic_price : nfc 할인권 등록용 기본 금액.
 * - monthly_price : 최대 할인권용 기본 금액.
 */
data class Field(

        // common fields
        @SerializedName("basic_price") var basicPrice: Int?,
        @SerializedName("monthly_price") var monthlyPrice: Int?,

        // type0: 복지할인_비율
        @SerializedName("price") var price: Int?,
        @SerializedName("display_name") var displayName: String?,

        // type1: 쿠폰_요금지불
        @SerializedName("unit_time") var unitTime: Int?,
        @SerializedName("basic_duration") var basicDuration: Int?,
        @SerializedName("max_price_type") var maxPriceType: String?,
        @SerializedName("max_day_price") var maxDayPrice: Int?

) :Serializable
