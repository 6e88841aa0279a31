/*
 * Pairs a category name with its car groups as an immutable value.
 */
package com.kakao.rentcar.domain.entity

data class BestCarCategory(
        val name: String,
        val carGroups: List<CarGroup>
)
