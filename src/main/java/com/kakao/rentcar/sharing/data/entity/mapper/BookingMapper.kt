/*
 * Converts a BookingVO response and its nested VOs into the domain Booking, with one extension per
 * nested type; toBooking calls the others for car, stations, parking, fare, images and partner.
 * Enum-like strings are parsed with fallbacks so an unrecognised value never throws, and optional
 * sections stay null rather than being filled with defaults.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.BookingVO
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

fun BookingVO.toBooking() = Booking(
    id = this.id,
    status = try {
        // A null status maps to UNKNOWN here; a non-null string that names no constant makes
        // valueOf throw, and the catch also turns that into UNKNOWN. valueOf is case-sensitive, so
        // a lowercased constant name falls back too.
        this.status?.let { Booking.Status.valueOf(it) } ?: Booking.Status.UNKNOWN
    } catch (e: IllegalArgumentException) {
        Booking.Status.UNKNOWN
    },
    car = this.car.toCar(),
    simNumber = this.sim_number,
    startStation = this.start_station.toStation(),
    endStation = this.end_station?.toStation(),
    parking = this.parking?.toParking(),
    fare = this.fare.toFare(),
    carImages = this.car_images?.map { it.toCarImage() },
    partner = this.partner.toPartner(),
    oilPaymentNotice = this.oil_payment_notice,
    startDatetime = this.start_datetime,
    onBoardDatetime = this.on_board_datetime,
    freeHoldExpireAt = this.free_hold_expire_at,
    totalHoldExpireAt = this.total_hold_expire_at,
    uploadImageExpireAt = this.upload_image_expire_at,
)

fun BookingVO.CarVO.toCar() = Booking.Car(
    id = this.id,
    name = this.name,
    imageUrl = this.image_url,
    licenseNumber = this.license_number,
    fuelType = this.fuel_type,
    carDescription = this.tag,
    type = try {
        this.type?.let { Booking.Car.Type.valueOf(it) } ?: Booking.Car.Type.UNKNOWN
    } catch (e: IllegalArgumentException) {
        Booking.Car.Type.UNKNOWN
    },
)

fun BookingVO.CarImageVO.toCarImage() = Booking.CarImage(
    url = this.url,
    subType = try {
        // Unlike status and car type, a missing or unrecognised sub type falls back to EXTRAS
        // rather than an UNKNOWN constant.
        this.sub_type?.let { Booking.CarImage.SubType.valueOf(it) } ?: Booking.CarImage.SubType.EXTRAS
    } catch (e: IllegalArgumentException) {
        Booking.CarImage.SubType.EXTRAS
    },
)

fun BookingVO.ParkingVO.toParking() = Booking.Parking(
    memo = this.memo,
    imageUrl = this.image_url,
)

fun BookingVO.StationVO.toStation() = Booking.Station(
    id = this.id,
    name = this.name,
    address = this.address,
    latLng = LatLng(this.lat, this.lng),
)

/**
 * A null details list becomes an empty list, whereas a null car_images in toBooking stays null.
 */
fun BookingVO.FareVO.toFare() = Booking.Fare(
    totalFare = this.total_fare,
    rentalFare = this.rental_fare,
    holdFeePerMinute = this.hold_fee_per_minute,
    rentalMinutes = this.rental_minutes,
    fareGuideUrl = this.fare_guide_url,
    cancelPolicyUrl = this.cancel_policy_url,
    details = this.details?.map { it.toFareDetail() } ?: emptyList(),
)

fun BookingVO.FareVO.FareDetailVO.toFareDetail() = Booking.Fare.FareDetail(
    name = this.field_name,
    description = this.description,
    price = this.price,
)
