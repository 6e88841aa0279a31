/*
 * Data classes describing a configuration payload: an optional update flag and order-form
 * settings, all nested inside ConfigDto. The order form combines fleets to display, default
 * values, optional default choices and the user's recent preferences.
 */
package com.kakao.logistics.data.source.remote.model.config

import com.kakao.logistics.data.source.remote.model.caution.CautionDto
import com.kakao.logistics.data.source.remote.model.pickupmethod.PickupMethodDto

/**
 * update is nullable, so force can only be read after a null check.
 */
data class ConfigDto(
    val update: UpdateDto?,
    val order_form: ConfigOrderFormDto
) {
    data class UpdateDto(
        val force: Boolean
    )

    data class ConfigOrderFormDto(
        val display_fleets: List<String>,
        val default_values: DefaultValuesDto,
        val default_choices: DefaultChoicesDto?,
        val user_preference: UserPreferenceDto
    )

    data class DefaultValuesDto(
        val cautions: CautionsDto?,
        val custom_cautions: List<String>,
        val pickup_methods: PickupMethodsDto?,
        val not_acceptable: List<NotAcceptableDto>,
        val reservation_period: List<String>,
        val dropoff_loading_options: List<LoadingOptionsDto>,
        val pickup_loading_options: List<LoadingOptionsDto>,
        val product_types: List<ProductTypeItemDto>,
        val product_type_guides: List<String>
    )

    /**
     * Cautions are kept in two separate lists, one for large_quick and one for delivery_order;
     * PickupMethodsDto uses the same split.
     */
    data class CautionsDto(
        val large_quick: List<CautionDto>,
        val delivery_order: List<CautionDto>
    )

    data class PickupMethodsDto(
        val large_quick: List<PickupMethodDto>,
        val delivery_order: List<PickupMethodDto>
    )

    /**
     * Each entry ties one fleet string to its options, and is used for both the dropoff and pickup
     * lists.
     */
    data class LoadingOptionsDto(
        val fleet: String,
        val options: List<LoadingOptionDto>
    )

    /**
     * Only caption is optional here; price is always a non-null Int.
     */
    data class LoadingOptionDto(
        val type: String,
        val info: String,
        val caption: String?,
        val price: Int
    )

    /**
     * Holds the same three nullable fields as RecentChoicesDto.
     */
    data class DefaultChoicesDto(
        val display_fleet: String?,
        val item_type: String?,
        val product_type: String?
    )

    data class UserPreferenceDto(
        val recent_choices: RecentChoicesDto?,
        val recent_custom_cautions: List<String>,
        val recent_product_details: List<String>
    )

    data class RecentChoicesDto(
        val display_fleet: String?,
        val item_type: String?,
        val product_type: String?
    )

    /**
     * Every field is nullable, so any of them may be missing.
     */
    data class ProductTypeItemDto(
        val example: String?,
        val name: String?,
        val type: String?,
        val remark: String?
    )

    data class NotAcceptableDto(
        val cautions: List<String>,
        val text: String
    )
}
