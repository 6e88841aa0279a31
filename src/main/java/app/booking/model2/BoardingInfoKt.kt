/*
 * Converts a booking detail into a BoardingInfo for editing or rebooking. Counts default to 0 when
 * booking extensions are missing, and payment and ref stay null.
 */
package app.booking.model2

import app.model3.toLocation
import booking.BookingDetail
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget

fun BookingDetail.toBoardingInfo(contact: Contact?) = BoardingInfo(
    contact = contact,
    pickUp = pickUp.toLocation(SearchTarget.Origin),
    dropOff = dropOff.toLocation(SearchTarget.Destination),
    boardingDateTime = bookingDt,
    adultCount = bookingExtensions?.adultCount ?: 0,
    infantCount = bookingExtensions?.infantCount ?: 0,
    carSeatMediumCount = bookingExtensions?.carSeatMedium ?: 0,
    carSeatSmallCount = bookingExtensions?.carSeatSmall ?: 0
)
