/*
 * Data record for a best car category that converts itself into the domain BestCarCategory.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.BestCarCategory

data class BestCarCategoryVO(
    val name: String,
    val tags: List<String>?,
    val car_groups: List<CarGroupVO>
) {
    /**
     * Drops tags and keeps name plus each car group converted by toCarGroup, in order.
     */
    fun toBestCarCategory(): BestCarCategory {
        return BestCarCategory(
            name,
            car_groups.map { it.toCarGroup() }
        )
    }
}
