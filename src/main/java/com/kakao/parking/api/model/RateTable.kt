package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 금액표
 */
data class RateTable (
    @SerializedName("field")  var fields: List<Field>?,
    @SerializedName("field_monthly_price")  var fieldMonthlyPrice: Int?,
    @SerializedName("field_rate_remarks")  var fieldRateRemarks: String?,
    @SerializedName("kakao")  var kakaoTRates: List<KakaoTRate>?,
    @SerializedName("kakao_tickets")  var kakaoTickets: List<KakaoTicket>?
) : Serializable
