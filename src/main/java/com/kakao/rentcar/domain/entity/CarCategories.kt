/*
 * Holds a fare comment alongside a list of car categories.
 */
package com.kakao.rentcar.domain.entity

data class CarCategories(
    val fareComment: String,
    val carCategories: List<CarCategory>
)
