/*
 * Holds one wheel call as a plain immutable value, grouping its route, fare, status timestamps,
 * driver, payment, business and passenger details into nested DTOs.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

/**
 * Only id, origin, destination, fare_type, retry_fare, status, status_updated_at, retry_count,
 * kind, driver_rated, created_at and dispatching_at are non-null, so readers must handle null for
 * every other field. Being a data class, equality and copy cover all properties, including both
 * the single stopover and the stopovers list.
 */
data class WheelCallDto(
    val id: String,
    val origin: LocationItemDto,
    val destination: LocationItemDto,
    val stopover: WayPointItemDto?,
    val fare_type: String,
    val retry_fare: RetryFareDto,
    val fixed_fare: Int?,
    val status: String,
    val status_updated_at: Date,
    val dispatched_at: Date?,
    val retry_count: Int,
    val kind: Int,
    val driver_rated: Boolean,
    val next_retry_message: String?,
    val estimated_info: EstimatedInfoDto?,
    val driver: DriverDto?,
    val driving: DrivingDto?,
    val payment: PaymentDto?,
    val payment_method: PaymentMethodDto?,
    val payment_type: String?,
    val created_at: Date,
    val root_call_id: String?,
    val biz_group_id: String?,
    val biz_group_info: BizGroupInfoDto?,
    val biz_corporation: BizCorporationDto?,
    val tags: List<String>?,
    val call_request_info: CallRequestInfoDto?,
    val service_type: String?,
    val cancel_penalty: CancelPenaltyDto?,
    val scheduled_at: Date?,
    val stopovers: List<WayPointLocationItemDto>?,
    val remaining_time: Int?,
    val passenger: PassengerDto?,
    val dispatching_at: Date,
    val canceled_reason : String?,
)
