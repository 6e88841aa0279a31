/*
 * Converts one car-category response into the domain CarCategory, copying id and name and mapping
 * each car group with toCarGroup.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.CarCategory

data class CarCategoryVO(
    val id: String,
    val name: String,
    val car_groups: List<CarGroupVO>
) {
    fun toCarCategory(): CarCategory = CarCategory(
        id,
        name,
        car_groups.map { it.toCarGroup() }
  )
}
