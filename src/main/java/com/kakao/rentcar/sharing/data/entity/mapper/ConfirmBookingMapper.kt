/*
 * Turns a ConfirmBookingVO into the domain ConfirmBooking, calling a receiver-specific extension
 * for each nested section. Names such as toCar, toStation and toFareInfo repeat ones in the
 * Booking mapper of this package; Kotlin picks the one whose receiver matches, so each VO type
 * maps to its own domain type. The productName argument is only needed for coupons and is passed
 * through to the rental toCoupon mapper.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.common.data.entity.CouponVO
import com.kakao.rentcar.rental.data.entity.toCoupon
import com.kakao.rentcar.sharing.data.entity.ConfirmBookingVO
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

/**
 * Nullable sections (end station, returned stations, return warning, fare and trip info) map to
 * null when absent, whereas coupons and agreements are mapped directly and must be non-null lists.
 */
fun ConfirmBookingVO.toConfirmBooking(productName: String) = ConfirmBooking(
    car = this.car.toCar(),
    startStation = this.start_station.toStation(),
    endStation = this.end_station?.toStation(),
    returnedStations = this.returned_stations?.map { it.toStation() },
    returnWarning = this.return_warning?.toReturnWaring(),
    hasFuelWarning = this.has_fuel_warning,
    insurance = this.insurance.toInsurance(),
    fareInfo = this.fare_info?.toFareInfo(),
    estimatedTripInfo = this.estimated_trip_info?.toEstimatedTripInfo(),
    couponInfos = this.coupons.map { it.toCouponInfo(productName) },
    agreements = this.agreements.map { it.toAgreement() },
    partner = this.partner.toPartner(),
)

/**
 * Maps to the shared Station type rather than a nested ConfirmBooking one, storing name as title.
 */
fun ConfirmBookingVO.StationVO.toStation() = Station(
    id = this.id,
    title = this.name,
    address = this.address,
    latLng = LatLng(this.lat, this.lng),
)

fun ConfirmBookingVO.ReturnWaringVO.toReturnWaring() = ConfirmBooking.ReturnWaring(
    message = this.message,
    detailedMessage = this.detailed_message,
)

fun ConfirmBookingVO.InsuranceVO.toInsurance() = ConfirmBooking.Insurance(
    indemnificationFee = this.indemnification_fee,
)

fun ConfirmBookingVO.FareInfoVO.toFareInfo() = ConfirmBooking.FareInfo(
    minutes = this.minutes,
    maxFare = this.max_fare,
    minFare = this.min_fare,
    surgingRate = this.surging_rate,
    fareGuideUrl = this.fare_guide_url,
    cancelPolicyUrl = this.cancel_policy_url,
    discountComments = this.discount_comments,
)

fun ConfirmBookingVO.EstimatedTripInfoVO.toEstimatedTripInfo() =
    ConfirmBooking.EstimatedTripInfo(
        fare = this.fare,
        travelMinutes = this.travel_minutes,
        surgingRate = this.surging_rate,
        fareGuideUrl = this.fare_guide_url,
        cancelPolicyUrl = this.cancel_policy_url,
        discountComments = this.discount_comments,
    )

fun CouponVO.toCouponInfo(productName: String) = ConfirmBooking.CouponInfo(
    coupon = this.toCoupon(productName),
    payAmount = this.pay_amount,
)

fun ConfirmBookingVO.CarVO.toCar() = ConfirmBooking.Car(
    id = this.id,
    name = this.name,
    modelYear = this.model_year,
    fuelType = this.fuel_type,
    fuelRemainingPercentage = this.fuel_remaining_percentage,
    imageUrl = this.image_url,
    type = try {
        // Same fallback as the booking car: null or an unmatched string gives UNKNOWN instead of
        // an exception.
        this.type?.let { ConfirmBooking.Car.Type.valueOf(it) } ?: ConfirmBooking.Car.Type.UNKNOWN
    } catch (e: IllegalArgumentException) {
        ConfirmBooking.Car.Type.UNKNOWN
    },
    comment = this.comment
)

/**
 * agreed is set to true for every agreement, whatever the response holds.
 */
fun ConfirmBookingVO.AgreementVO.toAgreement() = ConfirmBooking.Agreement(
    message = this.message,
    url = this.url,
    required = this.required,
    agreed = true,
)
