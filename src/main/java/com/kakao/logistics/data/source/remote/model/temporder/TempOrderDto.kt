/*
 * Plain data holders for a temporary order, which carries a list of steps; each step can hold
 * contact, location and an optional detail record, and a separate key/description pair sits
 * alongside.
 */
package com.kakao.logistics.data.source.remote.model.temporder

/**
 * status and expired_at stay raw strings; is_biz is a non-null flag, while biz_group_id and
 * biz_use_reason are nullable.
 */
data class TempOrderDto(
    val id: String,
    val status: String,
    val expired_at: String,
    val steps: List<TempStepDto>,
    val is_biz: Boolean,
    val biz_group_id: String?,
    val biz_use_reason: String?,
    val sub_infos: List<String>,
) {
    /**
     * Coordinates, addresses, poi and details are all nullable, so a step can exist without any
     * location.
     */
    data class TempStepDto(
        val id: String,
        val user_name: String?,
        val request_user_name: String?,
        val user_phone: String?,
        val status: String,
        val action: String,
        val is_requested: Boolean,
        val created_at: String,
        val updated_at: String,
        val latitude: Double?,
        val longitude: Double?,
        val basic_address: String?,
        val detail_address: String?,
        val poi: String?,
        val details: TempStepDetailDto?
    ) {
        /**
         * Every field here is nullable.
         */
        data class TempStepDetailDto(
            val address_type:  String?,
            val name3: String?,
            val full_name: String?
        )
    }

    /**
     * Nested in TempOrderDto, but none of its fields uses this type.
     */
    data class EnumDataSetDto(
        val key: String,
        val description: String
    )
}
