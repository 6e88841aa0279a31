/*
 * Holds one booking's details as a Parcelable domain model, built from the remote DTO by the
 * extension function at the bottom. It also derives flags and a net payment amount for callers.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable
 * nested object is preceded by an int flag (0 absent, 1 present), while nullable strings go
 * through writeString and readString directly. The status is parcelled by its enum name, whereas
 * the DTO mapping matches on the status's value property.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

import com.kakao.galnemex.data.model.remote.booking.BookingDetailDto

import org.joda.time.DateTime

data class BookingDetail(
    val srl: Long,
    val reviewRequestSrl: Long?,
    val bookingDt: String,
    val timeZone: String,
    val status: BookingStatus,
    val pickUp: BookingLocation,
    val dropOff: BookingLocation,
    val enRouteDt: String?,
    val pickUpDt: String?,
    val dropOffDt: String?,
    val bookingTransaction: BookingTransaction?,
    val paymentInfo: BookingPaymentInfo?,
    val driver: BookingDriver?,
    val reservationNumber: String?,
    val bookingExtensions: BookingExtensions?,
    val riderPhoneNumber: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingDetail> = object : Parcelable.Creator<BookingDetail> {
            // Reads fields in exactly the order writeToParcel writes them, so a mismatch shifts
            // every later read. The non-null strings use !!, so a null in those slots throws.
            override fun createFromParcel(source: Parcel): BookingDetail = BookingDetail(
                source.readLong(),
                if (source.readInt() == 0) null else source.readLong(),
                source.readString()!!,
                source.readString()!!,
                BookingStatus.valueOf(source.readString()!!),
                BookingLocation.CREATOR.createFromParcel(source),
                BookingLocation.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else BookingTransaction.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BookingPaymentInfo.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BookingDriver.CREATOR.createFromParcel(source),
                source.readString(),
                if (source.readInt() == 0) null else BookingExtensions.CREATOR.createFromParcel(source),
                source.readString(),
            )

            override fun newArray(size: Int): Array<BookingDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(srl)
        // The presence flag lets createFromParcel tell a null from a written long, since readInt
        // returns 0 exactly when nothing follows.
        when {
            reviewRequestSrl == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeLong(reviewRequestSrl)
            }
        }
        dest.writeString(bookingDt)
        dest.writeString(timeZone)
        dest.writeString(status.name)
        // pickUp and dropOff are non-null, so no flag is written and the reader calls
        // BookingLocation.CREATOR directly.
        pickUp.writeToParcel(dest, flags)
        dropOff.writeToParcel(dest, flags)
        // Nullable strings need no flag because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(enRouteDt)
        dest.writeString(pickUpDt)
        dest.writeString(dropOffDt)
        when {
            bookingTransaction == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                bookingTransaction.writeToParcel(dest, flags)
            }
        }
        when {
            paymentInfo == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                paymentInfo.writeToParcel(dest, flags)
            }
        }
        when {
            driver == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                driver.writeToParcel(dest, flags)
            }
        }
        dest.writeString(reservationNumber)
        when {
            bookingExtensions == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                bookingExtensions.writeToParcel(dest, flags)
            }
        }
        dest.writeString(riderPhoneNumber)
    }

    val isStartAirPort: Boolean
        get() = pickUp.placeType == BookingLocation.BookingPlaceType.AIRPORT

    /**
     * Uses pickUpDt, or bookingDt when it is null, and is true once that time is less than an hour
     * away or already past. For example, pickup at 14:30 and now 13:45 gives 14:45, which is after
     * 14:30, so the result is true. DateTime.parse throws on text it cannot parse.
     */
    val isOperationReady: Boolean
        get() = DateTime.now().plusHours(1).isAfter(DateTime.parse(pickUpDt ?: bookingDt))

    // Coupons, and T points unless the payment method itself is T points, are deducted from the amount.
    val paymentAmount: Long
        get() {
            // Stays 0 when paymentInfo is null. With a T_POINT method, payments T_POINT 5000 and
            // COUPON 1000 give 4000. With another method, CARD 10000, T_POINT 2000 and COUPON 1000
            // give 7000.
            var amount = 0L
            paymentInfo?.let {
                when (it.paymentMethod.type) {
                    BookingPaymentInfo.PaymentMethodType.T_POINT -> {
                        it.payments.forEach { payment ->
                            if (payment.method == BookingPaymentInfo.PaymentMethodType.COUPON) amount -= payment.amount
                            else amount += payment.amount
                        }
                    }
                    else -> {
                        it.payments.forEach { payment ->
                            if (payment.method == BookingPaymentInfo.PaymentMethodType.T_POINT || payment.method == BookingPaymentInfo.PaymentMethodType.COUPON)
                                amount -= payment.amount
                            else amount += payment.amount
                        }
                    }
                }
            }
            return amount
        }

    val isBillingError: Boolean
        get() = bookingTransaction?.billingError != null

    /**
     * Also true when bookingExtensions is null. It is false only when extensions exist and both
     * seat counts are zero.
     */
    val isExistCarSeat: Boolean
        get() =
            bookingExtensions == null
                    || bookingExtensions.carSeatMedium != 0
                    || bookingExtensions.carSeatSmall != 0
}

/**
 * Maps each nested DTO only when present. The status is found by comparing each constant's value
 * with the DTO string, and an unmatched string throws IllegalArgumentException instead of yielding
 * a null status.
 */
fun BookingDetailDto.toBookingDetail(): BookingDetail = with(this) {
    BookingDetail(
        srl = srl,
        reviewRequestSrl = review_request_srl,
        bookingDt = booking_dt,
        timeZone = timezone,
        status = BookingStatus.values().find { it.value == status }
            ?: throw IllegalArgumentException("$status to BookingStatus convert error"),
        pickUp = pickup.toBookingLocation(),
        dropOff = dropoff.toBookingLocation(),
        enRouteDt = en_route_dt,
        pickUpDt = pickup_dt,
        dropOffDt = dropoff_dt,
        bookingTransaction = booking_transaction?.toBookingTransaction(),
        paymentInfo = payment_info?.toBookingPaymentInfo(),
        driver = driver?.toBookingDriver(),
        reservationNumber = reservation_number,
        bookingExtensions = extensions?.toBookingExtensions(),
        riderPhoneNumber = rider_phone_number,
    )
}
