/*
 * Holds one past booking read from JSON through Gson for history display, with its date, company,
 * serial, payment order, route and status.
 */
package com.kakao.japantaxi.data.model.booking

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.payment.PaymentOrderData
import java.io.Serializable
import java.util.Date

/**
 * Java serialization writes each field, so PaymentOrderData and LocationData must also be
 * Serializable, or writing an instance throws NotSerializableException.
 */
data class BookingHistoryData(
    @SerializedName("booking_dt") val bookingDt: Date,
    @SerializedName("company_name") val companyName: String,
    @SerializedName("radio_number") val radioNumber: String?,
    @SerializedName("booking_srl") val bookingSrl: Long,
    @SerializedName("payment_order") val paymentOrder: PaymentOrderData,
    @SerializedName("pickup") val pickup: LocationData,
    @SerializedName("dropoff") val dropoff: LocationData,
    @SerializedName("status") val status: String
) : Serializable
