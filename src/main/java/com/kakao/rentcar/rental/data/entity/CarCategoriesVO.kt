/*
 * Converts a car-category list response into the domain CarCategories, keeping the fare comment
 * and mapping each category in order.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.CarCategories

data class CarCategoriesVO(
    val fare_comment: String,
    val car_categories: List<CarCategoryVO>
) {
    fun toCarCategories(): CarCategories = CarCategories(
        fare_comment,
        car_categories.map { it.toCarCategory() }
    )
}
