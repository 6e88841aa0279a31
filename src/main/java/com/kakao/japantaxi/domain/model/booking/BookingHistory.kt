/*
 * Record of a past booking in which every field except radioNumber is required, marked
 * Serializable for Java serialization.
 */
package com.kakao.japantaxi.domain.model.booking

import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.payment.PaymentOrder
import java.io.Serializable
import java.util.Date

/**
 * Serializing an instance works only if its PaymentOrder, LocationData and Status values are
 * serializable too.
 */
data class BookingHistory(
    val bookingCreateAt: Date,
    val companyName: String,
    val radioNumber: String?,
    val bookingId: Long,
    val paymentOrder: PaymentOrder,
    val pickup: LocationData,
    val dropoff: LocationData,
    val status: Status
) : Serializable
