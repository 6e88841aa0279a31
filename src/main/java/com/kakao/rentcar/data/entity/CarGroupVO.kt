/*
 * Describes one car group with its names, optional image, fare range, description and tags, and
 * converts it to the domain CarGroup.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarGroup

data class CarGroupVO(
    val id: String,
    val name: String,
    val representative_model_names: String,
    val image_url: String?,
    val min_fare: Long?,
    val max_fare: Long?,
    val description: String?,
    val tags: List<String>?,
) {
    /**
     * A missing min_fare becomes 0 while a missing max_fare stays null, so a group with neither
     * fare converts to a minFare of 0 and a null maxFare.
     */
    fun toCarGroup(): CarGroup {
        return CarGroup(
            id = id,
            name = name,
            representativeModelNames = representative_model_names,
            imageUrl = image_url,
            minFare = min_fare ?: 0,
            maxFare = max_fare,
            description = description,
            tags = tags,
        )
    }
}
