/*
 * Holds a display name together with the car groups listed under it.
 */
package com.kakao.rentcar.rental.domain.entity

data class BestCarCategory(
    val name: String,
    val carGroups: List<CarGroup>
)
