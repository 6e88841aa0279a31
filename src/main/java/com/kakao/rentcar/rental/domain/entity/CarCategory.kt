/*
 * Describes one car category by id and name, with its car groups.
 */
package com.kakao.rentcar.rental.domain.entity

data class CarCategory(
        val id: String,
        val name: String,
        val carGroups: List<CarGroup>
)
