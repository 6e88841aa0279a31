/*
 * Holds one order request as plain data: order and product type, optional pickup, caution, loading
 * and reservation choices, a nested business part, a required payment part, the route stops and an
 * optional referer. Only type, payment, the stop list and is_safe are non-null; the stop list
 * itself may hold null entries.
 */
package com.kakao.logistics.data.source.remote.model.order

import com.kakao.logistics.data.source.remote.model.biz.OrderRequestBizDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto

/**
 * 주문 요청
 *
 * @property steps 경유지 정보
 * @property payment 결제 수단 정보
 * @property required_fleet 예: [FLEET_PASSENGER_CAR]
 */
data class OrderRequestDto(
    val order_type: String,
    val product_type: String,
    val pickup_method: String?,
    val custom_pickup_method: String?,
    val biz: OrderRequestBizDto?,
    val cautions: List<String>?,
    val custom_caution: String?,
    val steps: List<OrderStepsDto?>,
    val payment: PaymentRequestDto,
    val min_fleet: String?,
    val quote_uuid: String?,
    val pickup_loading_option: String?,
    val dropoff_loading_option: String?,
    val reserved_at: String?,
    val product_detail: String?,
    val referer: RefererDto?,
    val temp_order_id: String?,
    val origin_order_id: String?,
    val is_safe: Boolean,
    val required_fleet: String?
) {

    /**
     * Holds the fleet constant that the required_fleet doc points to as its example value.
     */
    companion object {
        const val FLEET_PASSENGER_CAR = "passenger_car"
    }

    /**
     * Describes one route stop; address, contact, coordinates and address type are required, while
     * poi and detail address may be null.
     */
    data class OrderStepsDto(
        val action: String,
        val user_phone: String,
        val user_name: String,
        val poi: String?,
        val basic_address: String,
        val detail_address: String?,
        val latitude: Double,
        val longitude: Double,
        val address_type: String,
        val is_requested: Boolean
    )

    /**
     * Both ids are nullable, so a referer may carry either one, both or neither.
     */
    data class RefererDto(
        val referer_id: String?,
        val ext_order_id: String?
    )
}
