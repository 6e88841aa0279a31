/*
 * Builds the domain BookingData from a booking DTO by renaming snake_case fields and handing
 * nested objects to their own mappers. Pickup and dropoff are always converted, and each nullable
 * nested DTO maps to null when it is absent. The status string is resolved to a RideStatus here.
 */
package com.kakao.splyt.data.model.remote.booking

import app.booking.model.BookingData
import app.model.toCancellationFee
import app.model.RideStatus
import com.kakao.splyt.data.model.remote.toBookingLocation
import com.kakao.splyt.data.model.remote.toDriver
import com.kakao.splyt.data.model.remote.toJourneyInfo
import com.kakao.splyt.data.model.remote.chat.toChatFeature
import com.kakao.splyt.data.model.remote.payment.toPaymentInfo

/**
 * The status lookup scans RideStatus.entries in declaration order and takes the first entry whose
 * value equals the string. A string that matches no entry becomes UNKNOWN instead of throwing.
 */
fun BookingDataDto.toBookingData(): BookingData {
    // en_route_dt lands in dispatchedDate, and cancellation_fare and noshow_fare both go through
    // the same toCancellationFee conversion.
    return BookingData(
        bookingId = srl,
        bookingDate = booking_dt,
        pickup = pickup.toBookingLocation(),
        dropoff = dropoff.toBookingLocation(),
        productTitle = product_title,
        pickupDate = pickup_dt,
        dropoffDate = dropoff_dt,
        journeyEta = journey_eta,
        carType = car_type,
        driver = driver?.toDriver(),
        chatFeature = chat_feature?.toChatFeature(),
        status = RideStatus.entries.firstOrNull { it.value == status } ?: RideStatus.UNKNOWN,
        bookingTransaction = booking_transaction?.toBookingTransaction(),
        originBookingSrl = origin_booking_srl,
        retriedBookingSrl = retried_booking_srl,
        dispatchedDate = en_route_dt,
        resEventNoti = res_event_noti?.toResEventNoti(),
        journeyInfo = journey_info?.toJourneyInfo(),
        paymentInfo = payment_info?.toPaymentInfo(),
        cancellationFee = cancellation_fare?.let { it.toCancellationFee() },
        noshowFare = noshow_fare?.let { it.toCancellationFee() },
        contractUrl = contract_url,
        productLogoImgUrl = product_logo_img_url,
        productDescription = product_description,
    )
}
