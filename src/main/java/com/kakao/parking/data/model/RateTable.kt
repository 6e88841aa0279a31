/*
 * Gson maps the named JSON keys onto this rate model; every property is nullable, so any key
 * missing from the response stays null instead of failing parsing.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RateTable (
    @SerializedName("field") val fields : List<Field>?,
    @SerializedName("field_monthly_price") val fieldMonthlyPrice : Int?,
    @SerializedName("field_rate_remarks") val fieldRateRemarks : String?,
    @SerializedName("field_monthly_season_ticket") val fieldMonthlyGarriVex : FieldMonthlyGarriVex?,
    @SerializedName("kakao") val kakaoTRates : List<KakaoTRate>?,
    @SerializedName("kakao_tickets") val kakaoTickets : List<KakaoTicket>?
) : Serializable
