/*
 * Holds one consignment call as plain immutable data: its route, fare, status and timestamps,
 * driver, payment, business grouping and passenger, with nested parts held as other DTO types.
 */
package com.kakao.consignment.data.dto.api

import java.util.Date

/**
 * Nullable fields such as dispatched_at, scheduled_at or driver may be absent; retry_fare, status,
 * kind and the created_at, status_updated_at and dispatching_at timestamps are always required.
 */
data class ConsignCallDto(
    val id: String,
    val origin: LocationItemDto,
    val destination: LocationItemDto,
    val retry_fare: RetryFareDto,
    val fixed_fare: Int?,
    val status: String,
    val status_updated_at: Date,
    val dispatched_at: Date?,
    val retry_count: Int,
    val estimated_info: EstimatedInfoDto?,
    val kind: Int,
    val driver_rated: Boolean,
    val driver: DriverDto?,
    val payment: PaymentDto?,
    val payment_method: PaymentMethodDto?,
    val payment_type: String?,
    val created_at: Date,
    val root_call_id: String?,
    val biz_group_id: String?,
    val biz_group_info: BizGroupInfoDto?,
    val biz_corporation: BizCorporationDto?,
    val tags: List<String>?,
    val service_type: String?,
    val scheduled_at: Date?,
    val remaining_time: Int?,
    val passenger: PassengerDto?,
    val dispatching_at: Date,
    val consign_call_info: ConsignCallInfoDto?,
    val expenses: List<ExpensesDto>?,
    val canceled_reason: String?
)
