/*
 * Pairs a fare comment with snake_case category records and converts them to the domain
 * CarCategories.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarCategories
import com.kakao.rentcar.domain.entity.CarCategory

data class CarCategoriesVO(
    val fare_comment: String,
    val car_categories: List<CarCategoryVO>,
) {
    /**
     * Each category converts in list order, and an empty list gives empty carCategories.
     */
    fun toCarCategories(): CarCategories {
        return CarCategories(
            fareComment = fare_comment,
            carCategories = car_categories.map { it.toCarCategory() },
        )
    }
}
