/*
 * Holds a car group with snake_case fields and converts it into the domain CarGroup, keeping every
 * value as is except the minimum fare.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.CarGroup

data class CarGroupVO(
    val id: String,
    val name: String,
    val representative_model_names: String,
    val image_url: String?,
    val min_fare: Long?,
    val max_fare: Long?,
    val description: String?,
    val tags: List<String>?
)
{
    fun toCarGroup(): CarGroup
    {
        // A null min_fare becomes 0L, so CarGroup always gets a minimum fare, while a null
        // max_fare stays null.
        return CarGroup(
            id,
            name,
            representative_model_names,
            image_url,
            min_fare ?: 0L,
            max_fare,
            description,
            tags
        )
    }
}
