/*
 * Converts a named category and its car groups into the domain BestCarCategory, mapping each group
 * with toCarGroup; tags are not carried over.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.BestCarCategory

data class BestCarCategoryVO(
    val name: String,
    val tags: List<String>?,
    val car_groups: List<CarGroupVO>
) {
    fun toBestCarCategory(): BestCarCategory {
        return BestCarCategory(
            name,
            car_groups.map { vo -> vo.toCarGroup() }
        )
    }
}
