/*
 * Holds one booking as read from JSON through Gson: the booking's serial, the serials of the
 * booking it was retried from or into, its status string, the booking, pickup and dropoff times,
 * both locations, the taxi company and car details, and optional transaction and event data. When
 * Gson fills it, the null defaults of the two related serials are not applied, but a missing key
 * leaves them null anyway.
 */
package com.kakao.japantaxi.data.model.booking

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.UnexpectedData
import java.util.Date

data class BookingData(
    @SerializedName("srl") val srl: Long?,
    @SerializedName("origin_booking_srl") val originBookingSrl: Long? = null,
    @SerializedName("retried_booking_srl") val retriedBookingSrl: Long? = null,
    @SerializedName("status") val status: String,
    @SerializedName("booking_dt") val bookingDt: Date?,
    @SerializedName("journey_eta") val journeyEta: Long?,
    @SerializedName("is_able_to_set_dest") val isAbleToSetDest: Boolean?,
    @SerializedName("is_provide_driver_position") val isProvideDriverPosition: Boolean?,
    @SerializedName("logo_image_url") val logoImageUrl: String?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("radio_number") val radioNumber: String?,
    @SerializedName("car_type") val carType: String?,
    @SerializedName("match_secret") val matchSecret: Long?,
    @SerializedName("pickup") val pickup: LocationData,
    @SerializedName("dropoff_dt") val dropOffDt: Date?,
    @SerializedName("dropoff") val dropOff: LocationData,
    @SerializedName("pickup_dt") val pickupDt: Date?,
    @SerializedName("booking_transaction") val bookingTransaction: BookingTransactionData?,
    @SerializedName("res_event_noti") val resEventNoti: UnexpectedData?
)
