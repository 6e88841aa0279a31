/*
 * Plain data holders describing one order as received from a remote source, with no logic of their
 * own. OrderDto is the root and nests its stops as a list of OrderStepsDto, its cargo details in
 * OrderPropertiesDto, plus coupon, bill and two UpCallDto records. EnumDataSetDto is the shared
 * key-and-description pair reused across several of these types. Timestamps stay as strings
 * throughout, so any parsing happens in callers.
 */
package com.kakao.logistics.data.source.remote.model.order

import com.kakao.logistics.data.source.remote.model.payment.UserBillDto

/**
 * Root of the order model. Only economy_nudge has a default, so it becomes null when the
 * constructor omits it. Every other nullable field must be passed explicitly. up_call and
 * up_call_always_on share the UpCallDto shape and may each be null independently.
 */
data class OrderDto(
    val id: String,
    val cancel_by: String?,
    val order_type: String,
    val flexer_phone_number: String?,
    val user_id: Int,
    val status: String,
    val flexer_id: Int?,
    val is_biz: Boolean,
    val is_partner_order: Boolean?,
    val updated_at: String,
    val created_at: String,
    val reserved_at: String?,
    val matched_at: String?,
    val first_step_hcode: Long,
    val last_step_hcode: Long,
    val current_step_id: Long,
    val steps: List<OrderStepsDto>,
    val properties: OrderPropertiesDto?,
    val estimated_distance: Float,
    val estimated_completed_at: String?,
    val estimated_started_at: String?,
    val current_server_time: String?,
    val user_bill: UserBillDto?,
    val signature_url: String?,
    val signature_type: EnumDataSetDto?,
    val min_fleet: EnumDataSetDto?,

    val fleet_license_plate: String?, // 주문의 차량번호

    val is_roundtrip: Boolean?,

    val is_safe: Boolean, // 안심번호 사용/미사용
    val coupon_template: CouponTemplateDto?, // 주문에 적용된 쿠폰
    val matching_retry_count: Int, // 매칭 재시도 카운트

    val up_call: OrderDto.UpCallDto?,
    val up_call_always_on: OrderDto.UpCallDto?,
    val economy_nudge: String? = null,
) {
    /**
     * Coupon attached to an order. start_at and end_at are kept as raw strings, and no validity
     * window is checked here.
     */
    data class CouponTemplateDto(
        val id: Int,
        val title: String,
        val description: String,
        val image_url: String,
        val code: String,
        val start_at: String,
        val end_at: String,
    )

    /**
     * Generic key/description pair, reused for signature_type, min_fleet, product_type,
     * pickup_method, cautions and both loading options.
     */
    data class EnumDataSetDto(
        val key: String,
        val description: String,
    )

    /**
     * Cargo and handling details. product_type is the only non-nullable member. A null cautions
     * list is distinct from an empty one.
     */
    data class OrderPropertiesDto(
        val product_type: EnumDataSetDto,
        val pickup_method: EnumDataSetDto?,
        val cautions: List<EnumDataSetDto>?,
        val custom_caution: String?,
        val custom_pickup_method: String?,

        @Deprecated("5.16.0 미만 버전에서 생성된 오더에만 존재합니다. pickup/dropoffLoadingOption을 사용하세요")
        val loading_option: EnumDataSetDto?,
        val product_detail: String?,
        val cancel_reason: String?,
        val cancel_reason_text: String?,

        val delivery_order: DeliveryOrderDto?, // delivery_order properties

        // 상하차 구분
        val pickup_loading_option: EnumDataSetDto?,
        val dropoff_loading_option: EnumDataSetDto?,
    ) {
        /**
         * Delivery tracking details whose three fields may each be null.
         */
        data class DeliveryOrderDto(
            val delivery_order_tracking_link: String?,
            val delivery_order_company: String?,
            val delivery_order_customer_service_phone_number: String?,
        )
    }

    /**
     * One stop of the order. ended_at defaults to null. index is stored as given, and nothing here
     * sorts steps by it.
     */
    data class OrderStepsDto(
        val id: Int,
        val order_id: String,
        val user_phone: String,
        val user_name: String,
        val status: String,
        val action: String,
        val index: Int,
        val latitude: Double,
        val longitude: Double,
        val status_updated_at: String,
        val started_at: String?,
        val target_complete_time: String?,
        val estimated_completed_at: String,
        val estimated_started_at: String,
        val poi: String?,
        val basic_address: String,
        val detail_address: String?,
        val created_at: String,
        val updated_at: String,
        val ended_at: String? = null,
        val is_requested: Boolean?, // 픽업 또는 배송+픽업 오더 보낸 곳 여부
        val name3: String?, // Customer Name3
        val details: OrderStepsDetailDto?,
    ) {
        /**
         * Extra step detail holding only an optional full_name.
         */
        data class OrderStepsDetailDto(
            val full_name: String?
        )
    }


    /**
     * Price bounds for the order's up-call options. The class does not require default_price to
     * lie between min_price and max_price.
     */
    data class UpCallDto(
        val min_price: Int,
        val max_price: Int,
        val default_price: Int,
        val step: Int,
        val status: String
    )

}
