/*
 * Holds one booking as an immutable domain value: its ids, dates, pickup and dropoff locations,
 * driver, status, transaction, notification, journey, currency and fee details. Most fields are
 * optional and default to null.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.domain.model.CancellationFee
import com.kakao.splyt.domain.model.Currency
import com.kakao.splyt.domain.model.Driver
import com.kakao.splyt.domain.model.JourneyInfo
import com.kakao.splyt.domain.model.Status
import java.io.Serializable
import java.util.Date

/**
 * Only pickup, dropoff and status are required and non-null. Currency is nullable but has no
 * default, so every construction must pass it explicitly. Java serialization of an instance also
 * needs each non-null property value to be serializable.
 */
data class BookingData(
    val bookingId: Long? = null,
    val bookingDate: Date? = null,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val productTitle: String? = null,
    val pickupDate: Date? = null,
    val dropoffDate: Date? = null,
    val journeyEta: Long? = null,
    val carType: String? = null,
    val driver: Driver? = null,
    val status: Status,
    val bookingTransaction: BookingTransaction? = null,
    val originBookingSrl: Long? = null,
    val retriedBookingSrl: Long? = null,
    val dispatchedDate: Date? = null,
    val resEventNoti: ResEventNoti? = null,
    val journeyInfo: JourneyInfo? = null,
    val currency: Currency?,
    val cancellationFee: CancellationFee? = null,
    val noshowFare: CancellationFee? = null,
    val contractUrl: String? = null
) : Serializable
