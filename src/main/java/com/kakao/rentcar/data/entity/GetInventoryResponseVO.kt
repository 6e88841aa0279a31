/*
 * Maps a deserialized inventory response with snake_case fields into the domain Inventory.
 * toInventory converts each car model through toInventoryCarModel, which also converts that
 * model's segment group and tags, and passes the fare comment through unchanged.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.Inventory

data class GetInventoryResponseVO(
    val car_models: List<InventoryCarModelVO>,
    val fare_comment: String?,
    val event_banners: List<EventBannerVO>?
) {
    data class InventoryCarModelVO(
        val id: String,
        val model_name: String,
        val manufacturer_name: String,
        val segment_code: String,
        val segment_group: SegmentGroupVO,
        val is_premium: Boolean,
        val is_foreign: Boolean,
        val min_fare: Long,
        val origin_min_fare: Long?,
        val car_count: Long,
        val image_url: String?,
        val tags: List<TagVO>?
    ) {
        data class TagVO(
            val type: String,
            val name: String
        )

        /**
         * Copies each field one to one under a camelCase name. A null tag list stays null rather
         * than becoming an empty list.
         */
        fun toInventoryCarModel(): Inventory.CarModel {
            return Inventory.CarModel(
                id = id,
                modelName = model_name,
                manufacturerName = manufacturer_name,
                segmentCode = segment_code,
                segmentGroup = segment_group.toSegmentGroup(),
                minFare = min_fare,
                originMinFare = origin_min_fare,
                carCount = car_count,
                imageUrl = image_url,
                isForeign = is_foreign,
                isPremium = is_premium,
                tags = tags?.map { it.toTag() }
            )
        }
    }

    fun toInventory(): Inventory {
        return Inventory(
            carModels = car_models.map { it.toInventoryCarModel() },
            fareComment = fare_comment,
            eventBanners = event_banners?.map { it.toEventBanner() } ?: emptyList()
        )
    }
}
