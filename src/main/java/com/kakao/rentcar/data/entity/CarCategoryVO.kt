/*
 * Describes one car category with its id, name and car groups, and converts it to the domain
 * CarCategory.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarCategory
import com.kakao.rentcar.domain.entity.CarGroup

data class CarCategoryVO(
    val id: String,
    val name: String,
    val car_groups: List<CarGroupVO>,
) {
    /**
     * Groups keep their list order through the conversion.
     */
    fun toCarCategory(): CarCategory {
        return CarCategory(
            id = id,
            name = name,
            carGroups = car_groups.map { it.toCarGroup() },
        )
    }
}
