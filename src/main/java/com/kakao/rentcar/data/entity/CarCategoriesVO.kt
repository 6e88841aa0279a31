package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarCategories
import com.kakao.rentcar.domain.entity.CarCategory

data class CarCategoriesVO(
    val fare_comment: String,
    val car_categories: List<CarCategoryVO>,
) {
    /**
     * Converts every category in list order. An empty list gives a CarCategories with no
     * categories.
     */
    fun toCarCategories(): CarCategories {
        return CarCategories(
            fare_comment = fare_comment,
            car_categories = car_categories.map { it.toCarCategory() },
        )
    }
}
