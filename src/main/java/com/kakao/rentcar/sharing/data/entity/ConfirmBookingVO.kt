/*
 * Groups the data a booking confirmation holds into immutable data classes: the car, the start
 * station and an optional end station, insurance, fare or estimated trip figures, coupons,
 * agreements and partner. Each group has its own small nested type.
 */
package com.kakao.rentcar.sharing.data.entity

import com.kakao.rentcar.common.data.entity.CouponVO

/**
 * Members such as end_station, fare_info and estimated_trip_info are nullable and may be absent,
 * while car, start_station, insurance, coupons, agreements and partner can never be null.
 */
data class ConfirmBookingVO(
    val car: CarVO,
    val start_station: StationVO,
    val end_station: StationVO?,
    val returned_stations: List<StationVO>?,
    val return_warning: ReturnWaringVO?,
    val has_fuel_warning: Boolean?,
    val insurance: InsuranceVO,
    val fare_info: FareInfoVO?,
    val estimated_trip_info: EstimatedTripInfoVO?,
    val coupons: List<CouponVO>,
    val agreements: List<AgreementVO>,
    val partner: PartnerVO
) {
    data class StationVO(
        val id: String,
        val name: String,
        val address: String,
        val lat: Double,
        val lng: Double
    )

    data class CarVO(
        val id: String,
        val name: String,
        val model_year: Int,
        val fuel_type: String,
        val fuel_remaining_percentage: Float,
        val image_url: String?,
        val type: String,
        val comment: String?
    )

    data class InsuranceVO (
        val indemnification_fee: Int
    )

    data class ReturnWaringVO (
        val message: String,
        val detailed_message: String
    )

    /**
     * Gives a fare range from min_fare to max_fare over a span of minutes, whereas
     * EstimatedTripInfoVO carries a single fare for travel_minutes.
     */
    data class FareInfoVO (
        val minutes: Int,
        val max_fare: Int,
        val min_fare: Int,
        val surging_rate: Float,
        val fare_guide_url: String,
        val cancel_policy_url: String,
        val discount_comments: List<String>?
    )

    data class EstimatedTripInfoVO(
        val fare: Int,
        val travel_minutes: Int,
        val surging_rate: Float,
        val fare_guide_url: String,
        val cancel_policy_url: String,
        val discount_comments: List<String>?
    )

    /**
     * The required flag tells mandatory agreements apart from optional ones.
     */
    data class AgreementVO (
        val message: String,
        val url: String,
        val required: Boolean
    )
}
