/*
 * Models an inventory response as nested immutable data classes: car models with counts and sort
 * priority, each holding fares that tie a minimum fare to an insurance type and optional tags.
 */
package com.kakao.rentcar.rental.data.entity

data class GetInventoryResponseVO(
    val car_models: List<InventoryCarModelVO>,
    val filter_option: InventoryCarFilterOptionVO?,
    val fetch_key: String?
) {
    data class InventoryCarModelVO(
        val id: String,
        val model_name: String,
        val manufacturer_name: String,
        val segment_code: String,
        val segment_group: String,
        val is_premium: Boolean,
        val is_foreign: Boolean,
        val fares: List<FareVO>,
        val car_count: Long,
        val has_event: Boolean?,
        val image_url: String?,
        val sort_priority: Long
    ) {
        /**
         * Both origin_min_fare and tags are nullable, so callers must handle a fare that has
         * neither.
         */
        data class FareVO(
            val min_fare: Long,
            val origin_min_fare: Long?,
            val tags: List<TagVO>?,
            val insurance_type: InsuranceTypeVO
        ) {
            data class TagVO(
                val type: String,
                val name: String
            )
        }
    }
}
