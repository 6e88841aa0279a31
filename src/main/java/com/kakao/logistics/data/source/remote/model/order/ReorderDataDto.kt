/*
 * Plain holders for a reorder payload: one wrapped order with its cautions and an ordered list of
 * steps, each step a location with contact and address fields.
 */
package com.kakao.logistics.data.source.remote.model.order

data class ReorderDataDto(
    val order: CancelledOrderDataDto
) {
    /**
     * Only min_fleet, pickup_method and the two custom text fields may be null, while order_type,
     * product_type and id are required strings.
     */
    data class CancelledOrderDataDto(
        val order_type: String,
        val min_fleet: String?,
        val pickup_method: String?,
        val custom_pickup_method: String?,
        val custom_caution: String?,
        val product_type: String,
        val id: String,
        val is_safe: Boolean,
        val cautions: List<String>,
        val steps: List<OrderStepsDto>,
        val is_roundtrip: Boolean,
    ) {
        /**
         * Coordinates are Float, and poi, address_type, full_name and name3 may be null.
         */
        data class OrderStepsDto(
            val poi: String?,
            val latitude: Float,
            val longitude: Float,
            val detail_address: String,
            val user_phone: String,
            val is_requested: Boolean,
            val user_name: String,
            val action: String,
            val basic_address: String,
            val address_type: String?,
            val full_name: String?,
            val name3: String?,
        )
    }
}
