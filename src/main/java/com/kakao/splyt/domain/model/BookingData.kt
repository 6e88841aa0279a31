/*
 * Holds one booking's details as an immutable value. Because it implements Serializable, it can be
 * written with Java serialization, which also requires each non-null nested field value to be
 * serializable.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable
import java.util.Date

/**
 * Only pickup, dropoff, status and currency have no default, so callers must always pass them,
 * though currency may be null; equals and copy cover every field.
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
): Serializable
